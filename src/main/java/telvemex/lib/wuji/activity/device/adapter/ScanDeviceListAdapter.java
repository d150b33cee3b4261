/*
 * Backs a list view with scanned BleDevice entries. The count, the item and the id all index
 * straight into the caller's list. Each row is filled from the device at its position.
 */
package telvemex.lib.wuji.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import telvemex.lib.wuji.R;
import telvemex.runchinaup.device.BleDevice;

/**
 * The scanned bands, one row each with its name and MAC. The list is the caller's, so a change to
 * it shows after notifyDataSetChanged.
 */
public class ScanDeviceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<BleDevice> deviceList;

    public ScanDeviceListAdapter(Context context, List<BleDevice> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public BleDevice getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so a device gets a different id when the list's order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. Only a null convertView inflates item_scan_device,
        // which takes the parent's layout params but is not added to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scan_device, parent, false);
        }
        // Both texts are set on every call, so a recycled row never keeps the previous device's
        // name or MAC.
        BleDevice device = deviceList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_device_name)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.tv_device_mac)).setText(device.getMac());
        return convertView;
    }
}
