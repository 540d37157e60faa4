/*
 * Builds a three-tab pager whose pages are ShouCeFrg2, VIPFrg2 and DDDFrg2. Each title is paired
 * with the fragment at the same array index. The tab strip is linked to the pager so that tapping
 * a tab and swiping stay in step.
 */
package qz.panda.com.qhd2.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import qz.panda.com.qhd2.Adapter.ViewPagerAdapters;
import qz.panda.com.qhd2.R;

public class ThreeFrg extends Fragment {
    @BindView(R.id.st)
    SlidingTabLayout st;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    Unbinder unbinder;

    ViewPagerAdapters viewPagerAdapters;
    String[] titles = {"手册", "VIP", "3D"};
    /**
     * Must have at least as many slots as titles, because the loop indexes both arrays by
     * titles.length.
     */
    Fragment[] fragments = new Fragment[3];
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.three_frg, null);
        unbinder = ButterKnife.bind(this, view);

        // Fresh page instances are created each time the view is rebuilt.
        fragments[0] = new ShouCeFrg2();
        fragments[1] = new VIPFrg2();
        fragments[2] = new DDDFrg2();

        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        viewPagerAdapters = new ViewPagerAdapters(getChildFragmentManager());
        for (int i = 0; i < titles.length; i++) {
            viewPagerAdapters.addTitleAndFrg(titles[i], fragments[i]);
        }
        viewPager.setAdapter(viewPagerAdapters);
        // Attached after the adapter is set, so the tab strip has pages and titles to build its
        // tabs from.
        st.setViewPager(viewPager);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
