/*
 * Callback that passes the clicked View together with its integer position.
 */
package net.nornevan.kuaiyi.appinterface;

import android.view.View;

public interface OnFragmentClick {
    void onClick(View v,int position);
}
