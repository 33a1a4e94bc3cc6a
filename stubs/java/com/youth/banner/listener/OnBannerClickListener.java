// Stand-in for youth Banner's old OnBannerClickListener: told which image was clicked, counting
// from 1 as the old listener does.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
