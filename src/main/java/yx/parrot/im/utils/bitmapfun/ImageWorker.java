/*
 * Abstract base extended by ImageResizer that holds only a debug flag.
 */
package yx.parrot.im.utils.bitmapfun;

public abstract class ImageWorker {
	
    private static boolean debugEnabled = true;
    
}
