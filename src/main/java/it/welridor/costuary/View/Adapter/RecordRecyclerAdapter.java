/*
 * Feeds a grid of category names from a String array in resources, starting with cost_categories.
 * changeMode loads earn_categories for any type other than RECORD_TYPE_COST and redraws. Tapping a
 * cell passes its name to the listener given to setItemClickListener, if one is set.
 */
package it.welridor.costuary.View.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import it.welridor.costuary.R;
import it.welridor.costuary.Util.GlobalUtil;

/**
 * Grid of the category names for the current record type, read from the cost_categories and
 * earn_categories arrays. It starts with the cost categories.
 */
public class RecordRecyclerAdapter extends RecyclerView.Adapter<RecordRecyclerAdapter.CategoryViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private String[] categories;
    /**
     * Stays null until setItemClickListener is called; taps are ignored while it is null.
     */
    private onRecyclerItemClickListener itemClickListener;

    public interface onRecyclerItemClickListener {
        void onItemCLick(String description);
    }

    public RecordRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = context.getResources().getStringArray(R.array.cost_categories);
    }

    public void setItemClickListener(onRecyclerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Swaps in the categories of the given type and redraws the grid.
     */
    public void changeMode(GlobalUtil.RecordType type) {
        // The enum has only cost and earn, so the else branch covers exactly RECORD_TYPE_EARN.
        if (type == GlobalUtil.RecordType.RECORD_TYPE_COST) {
            categories = context.getResources().getStringArray(R.array.cost_categories);
        } else {
            categories = context.getResources().getStringArray(R.array.earn_categories);
        }
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // The listener field is read at click time, not bind time, so a listener set after binding
        // still gets taps. The name is final, so each cell reports the name bound at its position.
        final String name = categories[position];
        holder.textView.setText(name);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemCLick(name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows whichever array is current, so the notifyDataSetChanged call in
        // changeMode is what resizes the grid.
        return categories.length;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.textView_category);
        }
    }
}
