/*
 * Fills a grid with one cell per UserApplication: an avatar that ImageLoader loads from
 * getAppAvatarURI, and a title. Each cell's views are looked up once and cached in a holder stored
 * in the cell's tag. getCount treats a null list as empty, but getItem and getView index the list
 * directly.
 */
package cn.velsalin.wallet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velsalin.wallet.R;
import cn.velsalin.wallet.model.UserApplication;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ApplicationGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<UserApplication> applications;

    /**
     * Keeps the caller's list reference, so later edits to that list show up after the grid is
     * notified.
     */
    public ApplicationGridAdapter(Context context, List<UserApplication> applications) {

        this.applications = applications;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return applications == null ? 0 : applications.size();
    }

    @Override
    public Object getItem(int position) {
        return applications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ApplicationViewHolder holder = null;
        // Inflating with the parent but attachToRoot false applies the grid's layout params
        // without adding the view, which the grid does itself.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_application_grid_item, parent, false);
            holder = new ApplicationViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.appTitle);
            holder.image = (ImageView) convertView.findViewById(R.id.appImage);
            convertView.setTag(holder);
        } else {
            holder = (ApplicationViewHolder) convertView.getTag();
        }

        // A null or empty nick_name falls back to app_name, so a nick_name of "" shows app_name.
        if (applications.get(position).nick_name != null && applications.get(position).nick_name.length() != 0) {
            holder.title.setText(applications.get(position).nick_name);
        } else {
            holder.title.setText(applications.get(position).app_name);
        }

        // Called on every bind, so a recycled cell is given the avatar for its new position.
        ImageLoader.getInstance().displayImage(applications.get(position).getAppAvatarURI(), holder.image);

        return convertView;
    }
}
