/*
 * Wraps an inflated item_autograph tree and exposes thirty-two typed views as final fields,
 * ranging from ImageViews and TextViews to CheckBoxes, LinearLayouts, two NoScrollGridViews and
 * one plain View. The id table holds pairs of like-typed views under different ids, such as
 * headImage and avatar or gridView and imageGrid. Each member of a pair has its own slot, so
 * callers must pick the field for the view they mean. The constructor maps the tree into a 33-slot
 * array, casts every slot, clears the root's plain tag, tags the root and queues one rebind. That
 * rebind's executeBindings pass only clears the dirty bit, and bind checks the item_autograph
 * marker on the root before construction.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of item_autograph: holds the 32 views its screens use and binds no data.
 */
public class AutographItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 32.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value is the index the constructor reads below, so an id's number here and its
        // bindings index must agree. For example, headImage is put at 1 and read from bindings[1].
        sViewsWithIds.put(R.id.headImage, 1);
        sViewsWithIds.put(R.id.nicknameText, 2);
        sViewsWithIds.put(R.id.createTimeText, 3);
        sViewsWithIds.put(R.id.autographLayout, 4);
        sViewsWithIds.put(R.id.autograph1Layout, 5);
        sViewsWithIds.put(R.id.autograph2Text, 6);
        sViewsWithIds.put(R.id.autograph3Text, 7);
        sViewsWithIds.put(R.id.autograph1Text, 8);
        sViewsWithIds.put(R.id.imgContentLayout, 9);
        sViewsWithIds.put(R.id.gridView, 10);
        sViewsWithIds.put(R.id.contentImage, 11);
        sViewsWithIds.put(R.id.bigImgText, 12);
        sViewsWithIds.put(R.id.flowerCheck, 13);
        sViewsWithIds.put(R.id.collectCheck, 14);
        sViewsWithIds.put(R.id.commentText, 15);
        sViewsWithIds.put(R.id.avatar, 16);
        sViewsWithIds.put(R.id.nickname, 17);
        sViewsWithIds.put(R.id.createTime, 18);
        sViewsWithIds.put(R.id.singleContentLayout, 19);
        sViewsWithIds.put(R.id.loversContentLayout, 20);
        sViewsWithIds.put(R.id.loversContentText, 21);
        sViewsWithIds.put(R.id.loversContentText1, 22);
        sViewsWithIds.put(R.id.contentText, 23);
        sViewsWithIds.put(R.id.singleImageLayout, 24);
        sViewsWithIds.put(R.id.imageGrid, 25);
        sViewsWithIds.put(R.id.singleImage, 26);
        sViewsWithIds.put(R.id.longImageTag, 27);
        sViewsWithIds.put(R.id.zamButton, 28);
        sViewsWithIds.put(R.id.collectButton, 29);
        sViewsWithIds.put(R.id.commentNum, 30);
        sViewsWithIds.put(R.id.dynamicLayout, 31);
        sViewsWithIds.put(R.id.autographListLayout, 32);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.ImageView headImage;
    public final android.widget.TextView nicknameText;
    public final android.widget.TextView createTimeText;
    public final android.widget.LinearLayout autographLayout;
    public final android.widget.LinearLayout autograph1Layout;
    public final android.widget.TextView autograph2Text;
    public final android.widget.TextView autograph3Text;
    public final android.widget.TextView autograph1Text;
    public final android.widget.LinearLayout imgContentLayout;
    public final com.teltevan.avatar.view.NoScrollGridView gridView;
    public final android.widget.ImageView contentImage;
    public final android.widget.TextView bigImgText;
    public final android.widget.CheckBox flowerCheck;
    public final android.widget.CheckBox collectCheck;
    public final android.widget.TextView commentText;
    public final android.widget.ImageView avatar;
    public final android.widget.TextView nickname;
    public final android.widget.TextView createTime;
    public final android.widget.LinearLayout singleContentLayout;
    public final android.widget.LinearLayout loversContentLayout;
    public final android.widget.TextView loversContentText;
    public final android.widget.TextView loversContentText1;
    public final android.widget.TextView contentText;
    public final android.widget.LinearLayout singleImageLayout;
    public final com.teltevan.avatar.view.NoScrollGridView imageGrid;
    public final android.widget.ImageView singleImage;
    public final android.view.View longImageTag;
    public final android.widget.CheckBox zamButton;
    public final android.widget.CheckBox collectButton;
    public final android.widget.TextView commentNum;
    public final android.widget.LinearLayout dynamicLayout;
    public final android.widget.LinearLayout autographListLayout;

    public AutographItemBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 33 slots = the root at 0 + ids 1 through 32; the highest value in sViewsWithIds must
        // stay below this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        this.rootLayout.setTag(null);
        this.headImage = (android.widget.ImageView) bindings[1];
        this.nicknameText = (android.widget.TextView) bindings[2];
        this.createTimeText = (android.widget.TextView) bindings[3];
        this.autographLayout = (android.widget.LinearLayout) bindings[4];
        this.autograph1Layout = (android.widget.LinearLayout) bindings[5];
        this.autograph2Text = (android.widget.TextView) bindings[6];
        this.autograph3Text = (android.widget.TextView) bindings[7];
        this.autograph1Text = (android.widget.TextView) bindings[8];
        this.imgContentLayout = (android.widget.LinearLayout) bindings[9];
        this.gridView = (com.teltevan.avatar.view.NoScrollGridView) bindings[10];
        this.contentImage = (android.widget.ImageView) bindings[11];
        this.bigImgText = (android.widget.TextView) bindings[12];
        // flowerCheck, collectCheck, zamButton and collectButton are all cast to CheckBox, so a
        // plain Button at any of those ids in the layout would throw ClassCastException here.
        this.flowerCheck = (android.widget.CheckBox) bindings[13];
        this.collectCheck = (android.widget.CheckBox) bindings[14];
        this.commentText = (android.widget.TextView) bindings[15];
        this.avatar = (android.widget.ImageView) bindings[16];
        this.nickname = (android.widget.TextView) bindings[17];
        this.createTime = (android.widget.TextView) bindings[18];
        this.singleContentLayout = (android.widget.LinearLayout) bindings[19];
        this.loversContentLayout = (android.widget.LinearLayout) bindings[20];
        this.loversContentText = (android.widget.TextView) bindings[21];
        this.loversContentText1 = (android.widget.TextView) bindings[22];
        this.contentText = (android.widget.TextView) bindings[23];
        this.singleImageLayout = (android.widget.LinearLayout) bindings[24];
        // imageGrid, like gridView at slot 10, needs the app's NoScrollGridView at its id or this
        // cast fails.
        this.imageGrid = (com.teltevan.avatar.view.NoScrollGridView) bindings[25];
        this.singleImage = (android.widget.ImageView) bindings[26];
        // longImageTag is typed as android.view.View, so any widget class at that id passes the
        // cast, but only View methods are reachable through the field.
        this.longImageTag = (android.view.View) bindings[27];
        this.zamButton = (android.widget.CheckBox) bindings[28];
        this.collectButton = (android.widget.CheckBox) bindings[29];
        this.commentNum = (android.widget.TextView) bindings[30];
        this.dynamicLayout = (android.widget.LinearLayout) bindings[31];
        this.autographListLayout = (android.widget.LinearLayout) bindings[32];
        setRootTag(root);
        // Called last, so all fields are assigned before a rebind can be scheduled. mDirtyFlags
        // already holds all-ones here, because its initializer runs right after super, before the
        // constructor body.
        invalidateAll();
    }

    /**
     * After construction only bit 0x1 is ever set; 0 means nothing is pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variableId returns false, because this binding has no variable slots to store into.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never true: zero local fields were passed to super, so nothing is registered to call
        // this with a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is the whole pass; hasPendingBindings then returns false until
            // invalidateAll sets 0x1 again.
            mDirtyFlags = 0;
        }
    }

    public static AutographItemBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/item_autograph_0" passes, while a null tag fails and the
        // message ends in "null".
        if (!"layout/item_autograph_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AutographItemBinding(bindingComponent, view);
    }
}
