/*
 * Single-method callback that hands a clicked item's ddid string to its listener.
 */
package net.nornevan.kuaiyi.appinterface;

public interface OnDoctorListItemClick {
    void onClick(String ddid);
}
