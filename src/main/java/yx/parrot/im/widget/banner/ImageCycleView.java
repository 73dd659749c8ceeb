package yx.parrot.im.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of images that pages on by itself every few seconds and wraps round to the first.
 * The listener loads each image and hears the clicks.
 */
public class ImageCycleView extends FrameLayout {

    private static final long CYCLE_DELAY_MS = 4000L;

    /** One banner image, by its URL. */
    public static class ImageItem {
        private final String url;

        public ImageItem(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    public interface BannerListener {
        void loadImage(String url, ImageView imageView);

        void onItemClick(ImageItem imageItem, int index, View view);
    }

    private final ViewPager viewPager;
    private final List<ImageItem> items = new ArrayList<>();
    private BannerListener listener;

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            }
            postDelayed(this, CYCLE_DELAY_MS);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(new ImagePagerAdapter());
    }

    /** Replaces the images; paging starts again from the first one. */
    public void setData(List<ImageItem> imageItems, BannerListener listener) {
        this.listener = listener;
        items.clear();
        if (imageItems != null) {
            items.addAll(imageItems);
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        removeCallbacks(cycle);
        postDelayed(cycle, CYCLE_DELAY_MS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ImageItem item = items.get(position);
            if (listener != null) {
                listener.loadImage(item.getUrl(), imageView);
            }
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(item, position, v);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
