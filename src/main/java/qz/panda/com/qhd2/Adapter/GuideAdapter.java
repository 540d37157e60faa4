// App's own class, missing from the first commit: guide pages of FirstOpenSplash.
package qz.panda.com.qhd2.Adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import qz.panda.com.qhd2.Utils.OnItemClickListener1;

/**
 * Guide pages: the i-th ImageView shows the i-th image resource; a tap reports the page position.
 */
public class GuideAdapter extends PagerAdapter {
    /**
     * Holds one ImageView per page. image must have at least list.size() entries, because page i
     * shows image[i].
     */
    private List<ImageView> list;
    private int[] image;
    private OnItemClickListener1 onItemClickListener;

    public GuideAdapter(List<ImageView> list, int[] image) {
        this.list = list;
        this.image = image;
    }

    public void setOnItemClickListener(OnItemClickListener1 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page's ImageView itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = list.get(position);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // For example, position 2 shows image[2] on the third ImageView.
        imageView.setImageResource(image[position]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemClickListener must be called before a tap, because the listener is used
                // without a null check.
                onItemClickListener.onItemClick(v, position);
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view lets the same ImageView be added again when the pager comes back to
        // that page. A view that still has a parent cannot be added a second time.
        container.removeView((View) object);
    }
}
