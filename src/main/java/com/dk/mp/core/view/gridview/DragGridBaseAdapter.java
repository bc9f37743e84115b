/*
 * Callbacks a draggable grid uses to reorder, hide, refresh, fetch and expand its adapter's items.
 */
package com.dk.mp.core.view.gridview;

import com.dk.mp.core.app.App;

public interface DragGridBaseAdapter {
    public void reorderItems(int oldPosition, int newPosition);
    
    public void setHideItem(int hidePosition);
    
    public void doDataChange();

    public App getItemByPosition(int pos);

    public void updateShowAll(int mHidePosition);
}
