/*
 * Backs a draggable grid of App entries, shown collapsed to four icons or expanded to the full
 * list, with an expand/collapse arrow found by tag in the grid's parent LinearLayout. DragGridView
 * drives it through DragGridBaseAdapter: reorderItems moves an entry, setHideItem blanks the cell
 * being dragged, and the grid's start and end drag positions decide which cell shows a delete
 * button. Deleting removes the entry from the shared list and keeps a "显示应用" entry last. canClick
 * is cleared while a delete button is showing and set again after a delete.
 */
package com.dk.mp.core.view.gridview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dk.mp.core.R;
import com.dk.mp.core.app.App;
import com.dk.mp.core.util.ImageUtil;

import java.util.Collections;
import java.util.List;

public class DragAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private List<App> list;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, so no cell is hidden until a drag sets one.
     */
    private int mHidePosition = -1;
    private DragGridView dragGridView;
    private Context context ;
    private String tag;
    private ImageView imageview;



    public DragAdapter(Context context,List<App> list,String tag) {
        this.list=list;
        this.context = context;
        this.tag = tag;
        mInflater=LayoutInflater.from(context);
    }

    /**
     * Also syncs the arrow image: up when expanded, down when collapsed, and visible only when
     * there are more than four apps. For example, 6 apps give 4 collapsed and 6 expanded; 3 apps
     * give 3 either way.
     */
    public int getCount() {
        int len = 4;
        //默认显示4个图标
        if(showAll){
            if(imageview != null){
                imageview.setImageResource(R.drawable.main_up);
                imageview.setVisibility(list.size()>4 ? View.VISIBLE : View.INVISIBLE);
            }
            len = list.size();
        }else{
            if(imageview != null){
                imageview.setImageResource(R.drawable.main_down);
                imageview.setVisibility(list.size()>4 ? View.VISIBLE : View.INVISIBLE);
            }
            len = list.size()>4?4:list.size() ;
        }

        return len;
    }

    public App getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        // The grid and arrow are looked up lazily on the first getView call, because the parent is
        // only known here; this requires parent to be a DragGridView inside a LinearLayout.
        if(dragGridView == null){
            dragGridView = (DragGridView) parent;
            LinearLayout linearLayout = (LinearLayout) dragGridView.getParent();
            imageview = (ImageView) linearLayout.findViewWithTag(tag);
        }
        // A new view is inflated on every call; convertView is not reused.
        View v=mInflater.inflate(R.layout.grid_item, null);
        ImageView mImageView = (ImageView)v.findViewById(R.id.item_image);
        TextView mTextView = (TextView)v.findViewById(R.id.item_text);
        ImageView del = (ImageView) v.findViewById(R.id.gragItemViewDelete);
        // Entries with an empty icon or named "hide" keep the blank layout and leave a placeholder
        // cell.
        if(list.get(position).getIcon() != null && !list.get(position).getIcon().equals("") && !"hide".equals(list.get(position).getName())){
            mImageView.setImageResource(ImageUtil.getResource(context, list.get(position).getIcon()));
            mTextView.setText(list.get(position).getName());

        }

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除数据
                list.remove(position);
                ((DragGridView) parent).setStartDragPosition(-1);
                ((DragGridView) parent).setEndDragPosition(-2);
                canClick = true;
                //必须要判断数组长度 否则会导致数组越界
                if (list.size() == 0 ||(!list.get(list.size() - 1).getName().equals("显示应用"))) {
                    App app = new App();
                    app.setId("addapps");
                    app.setName("显示应用");
                    app.setAction("addapps");
                    app.setIcon("icon_addapp");
                    list.add(app);
                }
                doDataChange();
            }
        });
        if(position == mHidePosition){
            v.setVisibility(View.INVISIBLE);
        }

        // The delete button appears only on the cell where a drag ended without moving: start
        // equals end and no drag is in progress.
        if(position == ((DragGridView) parent).getEndDragPosition()){
            if(!((DragGridView) parent).isDrag() && ((DragGridView) parent).getStartDragPosition() == ((DragGridView) parent).getEndDragPosition()){
                canClick = false;
                del.setVisibility(View.VISIBLE);
                v.setBackgroundColor(Color.rgb(239,239,244));
            }
        }

            return v;
    }

    /**
     * Moves the item from oldPosition to newPosition by adjacent swaps, shifting the items in
     * between by one place; for example, moving 1 to 3 in [A,B,C,D] gives [A,C,D,B]. The final set
     * writes the moved item where the swaps already left it. An oldPosition of -1 leaves the list
     * unchanged.
     */
    public void reorderItems(int oldPosition, int newPosition) {
        if(oldPosition != -1){
            App temp = list.get(oldPosition);
            if(oldPosition < newPosition){
                for(int i=oldPosition; i<newPosition; i++){
                    Collections.swap(list, i, i+1);
                }
            }else if(oldPosition > newPosition){
                for(int i=oldPosition; i>newPosition; i--){
                    Collections.swap(list, i, i-1);
                }
            }
            list.set(newPosition, temp);
        }
    }

    public void setHideItem(int hidePosition) {
        this.mHidePosition = hidePosition;
        notifyDataSetChanged();
    }

    public void doDataChange() {
        //刷新
        notifyDataSetChanged();
    }

    public App getItemByPosition(int position) {
      return list.get(position);
    }

    /**
     * Expands the grid and sets the hidden cell with a single refresh, unlike setShowAll, which
     * changes the flag without notifying.
     */
    public void updateShowAll(int mHidePosition) {
        // 显示全部
        showAll = true;
        this.mHidePosition = mHidePosition ;
        notifyDataSetChanged();

    }

    private boolean showAll = false;
    private boolean canClick = true;

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showall) {
        this.showAll = showall;
    }
}
