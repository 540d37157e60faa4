// Stand-in for Banner 1.4 (com.youth.banner, not served by any registry): reports the clicked page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
