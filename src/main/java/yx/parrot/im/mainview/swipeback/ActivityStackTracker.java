/*
 * Tracks the app's activities through the lifecycle callbacks. It keeps a stack of created
 * activities (minus MainTabBaseActivity ones), the last resumed activity, and a count of
 * started-but-not-stopped activities. Finder and finish methods match by exact class name, so
 * subclasses of the given class do not match. Finish helpers also remove the entries they finish,
 * and the later onActivityDestroyed removal then has nothing left to remove.
 */
package yx.parrot.im.mainview.swipeback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.core.base.common.lib.util.LogUtil;
import com.lanvevo.android.cache.ContextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import yx.parrot.im.mainview.MainTabActivity;
import yx.parrot.im.mainview.MainTabBaseActivity;

public class ActivityStackTracker implements  Application.ActivityLifecycleCallbacks {
    /**
     * The stack is static, so it is shared by every tracker. Each constructor call replaces it
     * with a new empty stack.
     */
    private  static  Stack<Activity>activityStack;
    private Activity resumedActivity;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped. For example: A started, B
     * started, A stopped gives 1.
     */
    private int   startedCount;

    public ActivityStackTracker(){
        activityStack=new Stack<Activity>();
    }
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Set on every resume; only finishAll clears it.
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        this.removeActivity(activity);
    }


    public void pushActivity(Activity activity) {
        // instanceof also excludes subclasses, so these screens never appear in lookups and
        // finishAll never finishes them.
        if(activity instanceof MainTabBaseActivity){//主Activity和设置Activity除外
            return;
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    /**
     * 获取当前Activity
     *
     * @return
     */
    public  Activity getTopActivity() {
         // The top is the most recently created activity still in the stack, or null when the
         // stack is empty.
         return activityStack.isEmpty()?null:activityStack.lastElement();
    }

    public   Activity getCurrentActivity() {
        return resumedActivity != null ? resumedActivity : getTopActivity();
    }

    /**
     * 获取前一个Activity
     *
     * @return
     */
    public Activity getPreviousActivity() {
        int size = activityStack.size();
        // With three entries this returns index 1, the one just below the top.
        return size < 2 ? null : activityStack.elementAt(size - 2);
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    public  void removeActivity(Activity activity) {
        if(null == activity){//空直接退出
            return;
        }
        // Removes the first equal entry. An activity that was never pushed leaves the stack
        // unchanged.
        activityStack.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public  void finishAll() {
        // Each entry not already finishing is finished, then the stack is cleared and
        // resumedActivity reset.
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            if (activityStack.get(i) != null) {
                Activity act = activityStack.get(i);
                if (!act.isFinishing())
                    act.finish();
            }
        }
        activityStack.clear();
        resumedActivity=null;
    }

    /**
     * Registers a screen that is about to be created as one that keeps a single instance: the
     * earlier ones of its class are finished.
     */
    public void register(Class<? extends Activity> activityClass) {
        finishActivitiesOf(activityClass);
    }

    public  void  finishActivitiesOf(Class<? extends Activity> activityClass){
        // Matches are collected first and removed afterwards, because removing during the indexed
        // loop would shift later elements and break the size bound.
        List<Activity> buffer=new ArrayList<Activity>();
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.elementAt(i);
            String targetName = activityClass.getName();
            String activityName = activity.getClass().getName();
            if(activity!=null&&activityName.equals(targetName)) {
                buffer.add(activity);
            }
        }
        if(!buffer.isEmpty()) {
            for (Activity act : buffer) {
                if (act != null) {
                    activityStack.remove(act);
                    act.finish();
                }
            }
        }
    }
    /**
     * 寻找Activity
     *
     * @return
     */
    public  Activity findActivity(Class<? extends Activity> activityClass) {
        Activity activity;
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            activity = activityStack.get(i);
            if (activity != null && activity.getClass().getName().equals(activityClass.getName())) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 前一个Activity为指定类时将其结束
     * @param activityClass
     */
    public void finishTopIfMatches(Class<? extends  Activity> activityClass){

        // Checks the entry below the top, not the top itself: for stack [A, B, C] it finishes B if
        // B's class matches.
        Activity activity = getPreviousActivity();
        if(null != activity && activityClass.getName().equals(activity.getClass().getName())){
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public  void dumpActivityStack(String tag){
        LogUtil.log(" ActivityClassName  -----------------------------------------------");
        int size = activityStack.size();
        for (int i = 0; i < size; i++) {
            Activity activity = activityStack.get(i);
            if(activity!=null){
                LogUtil.log(tag +" ActivityClassName  "+activity.getClass().getSimpleName());
            }
        }
        ContextUtils.logActivityTask(tag);
        LogUtil.log(" ActivityClassName  -----------------------------------------------");
    }

    /**
     * 关闭特定activity之上的所有activity
     */
    public void finishAboveUntil(Class<? extends Activity> activityClass){
        // Walks from the top down to index 1, so index 0 is never finished. For stack [A, X, B, C]
        // with target X, it finishes C, then B, and stops at X. Removing at i while moving
        // downward keeps the lower indices valid.
        for (int i=activityStack.size()-1;i>0;i--) {
            Activity activity = activityStack.get(i);

            if(activity == null || activity.getClass().getName().equals(activityClass.getName())){
               break;
            }else if(activity.getClass().getName().equals(MainTabActivity.class.getName())){
                break;
            } else {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public int getStartedCount() {
        return startedCount;
    }

}
