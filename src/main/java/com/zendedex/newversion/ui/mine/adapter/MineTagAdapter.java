/*
 * Binds a list of MineTagBean entries to item_mine_tag rows, showing each bean's icon, title and
 * hint. The adapter keeps a reference to the given list, so changes made to that list appear after
 * a notify call. setBeans swaps in another list and redraws every row. Taps go to an optional
 * OnItemClickListener, which the click handler reads only when the tap happens, so the listener
 * may be set before or after binding.
 */
package com.zendedex.newversion.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendedex.R;
import com.zendedex.beans.MineTagBean;

import java.util.List;

/** The mine tab's tiles: icon, title and an optional hint; a tap goes to the listener. */
public class MineTagAdapter extends RecyclerView.Adapter<MineTagAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MineTagBean bean);
    }

    private final Context context;
    private List<MineTagBean> beans;
    private OnItemClickListener listener;

    /** Keeps the caller's list: MineFragment refills it in place. */
    public MineTagAdapter(Context context, List<MineTagBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public void setBeans(List<MineTagBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder h, int position) {
        final MineTagBean bean = beans.get(position);
        h.icon.setImageResource(bean.getIcon());
        h.title.setText(bean.getTitle());
        h.hint.setText(bean.getHint());
        // An empty or null hint sets the hint view to GONE so it takes no space. A recycled holder
        // gets its visibility reset both ways on every bind.
        h.hint.setVisibility(TextUtils.isEmpty(bean.getHint()) ? View.GONE : View.VISIBLE);
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition gives the position at tap time, which can differ from the
                    // bound one after inserts or removals. It is NO_POSITION (-1) while a layout
                    // is pending.
                    listener.onItemClick(v, h.getAdapterPosition(), bean);
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title, hint;

        Holder(View v) {
            super(v);
            icon = v.findViewById(R.id.item_mine_tag_icon);
            title = v.findViewById(R.id.item_mine_tag_title);
            hint = v.findViewById(R.id.item_mine_tag_hint);
        }
    }
}
