package net.ralroren.bus.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Plain list adapter (no header or footer): subclasses make and bind the holders, this class
 * counts the list and reports item clicks.
 */
public abstract class RecyclerViewNotHeadFootAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected List<T> mList;
    protected Context mContext;
    private OnItemClickListener mListener;

    public RecyclerViewNotHeadFootAdapter(List<T> list, Context context) {
        mList = list;
        mContext = context;
    }

    protected abstract RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void myBindViewHolder(RecyclerViewHolder holder, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = myCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mListener != null && position != RecyclerView.NO_POSITION) {
                mListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        myBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Shows exactly the given list (the reference is kept, so it may be the list already held).
     */
    public void addList(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
