/*
 * Stand-in for the Android support library's RecyclerView: a scrolling grid (the framework's
 * GridView) of the GridLayoutManager's span count, whose item views are its adapter's holders,
 * created and bound as the items show.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class RecyclerView extends GridView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(GridLayoutManager layoutManager) {
        setNumColumns(layoutManager.spanCount);
    }

    public void setAdapter(final Adapter<? extends ViewHolder> adapter) {
        adapter.list = new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Always asks for view type 0; the library passes getItemViewType.
                ViewHolder holder = convertView == null
                        ? adapter.onCreateViewHolder(parent, 0) : (ViewHolder) convertView.getTag();
                holder.itemView.setTag(holder);
                holder.position = position;
                adapter.bind(holder, position);
                return holder.itemView;
            }
        };
        setAdapter(adapter.list);
    }

    /** The holder shown for the adapter position, or null when that item is not on screen. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        View child = getChildAt(position - getFirstVisiblePosition());
        return child == null ? null : (ViewHolder) child.getTag();
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private BaseAdapter list;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @SuppressWarnings("unchecked")
        void bind(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }

        /** The item at the position is bound again. */
        public final void notifyItemChanged(int position) {
            // Rebinds every shown item here; the library rebinds only this position.
            if (list != null) list.notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }
}
