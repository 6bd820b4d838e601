/*
 * Stores the order from a successful fetch (code 0) into PledgeActivity.order; any other code
 * leaves the field unchanged.
 */
package cn.fenledor.ting;

import cn.fenledor.lib.bike.ApiListener;

class PledgeEventListener extends ApiListener {

    final PledgeActivity activity;
    PledgeEventListener(PledgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderFetched(int code, String errMsg, String order) {
        if (code == 0) {
            activity.order = order;
        }
    }
}
