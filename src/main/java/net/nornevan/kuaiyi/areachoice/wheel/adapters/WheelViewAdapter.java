package net.nornevan.kuaiyi.areachoice.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel views adapter interface
 */
public interface WheelViewAdapter {
    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * Returns view for specified item
     *
     * @param index        the item index
     * @param convertView  the old view to reuse if possible
     * @param parent       the parent that this view will eventually be attached to
     * @return the item view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * Returns view for specified empty item
     *
     * @param convertView  the old view to reuse if possible
     * @param parent       the parent that this view will eventually be attached to
     * @return the empty item view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * Registers an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregisters an observer from the adapter
     *
     * @param observer the observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
