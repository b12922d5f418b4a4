/*
 * Gives typed access to sixteen views of an inflated include_myself_head tree: a nickname,
 * description, head image, sex icon and age, four count texts and six LinearLayout sections. bind
 * checks that the root's tag names this layout. The constructor then maps the views into a
 * seventeen-slot array, stores each as a public final field, attaches the binding to the root and
 * queues a rebind. The rebind clears mDirtyFlags and updates no view, so screens fill these fields
 * themselves.
 */
package com.teltevan.avatar.databinding;

import com.teltevan.avatar.R;

/**
 * Binding of include_myself_head: holds the 16 views its screen uses and binds no data.
 */
public class MyselfHeadBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root; the ids take slots 1 to 16 in layout order.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots follow layout order, not grouping: nicknameText and descText take 1 and 2, before
        // headImage at 4.
        sViewsWithIds.put(R.id.nicknameText, 1);
        sViewsWithIds.put(R.id.descText, 2);
        sViewsWithIds.put(R.id.layoutSex, 3);
        sViewsWithIds.put(R.id.headImage, 4);
        sViewsWithIds.put(R.id.sexIcon, 5);
        sViewsWithIds.put(R.id.ageText, 6);
        sViewsWithIds.put(R.id.flowerText, 7);
        sViewsWithIds.put(R.id.followText, 8);
        sViewsWithIds.put(R.id.fansText, 9);
        sViewsWithIds.put(R.id.msgText, 10);
        // The six section layouts take the last slots, 11 to 16, in the order collect, fans,
        // flower, follow, message, release.
        sViewsWithIds.put(R.id.layoutCollect, 11);
        sViewsWithIds.put(R.id.layoutFans, 12);
        sViewsWithIds.put(R.id.layoutFlower, 13);
        sViewsWithIds.put(R.id.layoutFollow, 14);
        sViewsWithIds.put(R.id.layoutMessage, 15);
        sViewsWithIds.put(R.id.layoutRelease, 16);
    }
    // views
    private final android.view.View rootLayout;
    public final android.widget.TextView nicknameText;
    public final android.widget.TextView descText;
    public final android.widget.LinearLayout layoutSex;
    public final android.widget.ImageView headImage;
    public final android.widget.ImageView sexIcon;
    public final android.widget.TextView ageText;
    public final android.widget.TextView flowerText;
    public final android.widget.TextView followText;
    public final android.widget.TextView fansText;
    public final android.widget.TextView msgText;
    public final android.widget.LinearLayout layoutCollect;
    public final android.widget.LinearLayout layoutFans;
    public final android.widget.LinearLayout layoutFlower;
    public final android.widget.LinearLayout layoutFollow;
    public final android.widget.LinearLayout layoutMessage;
    public final android.widget.LinearLayout layoutRelease;

    public MyselfHeadBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 0);
        // 17 = the root plus sixteen ids; index 16, layoutRelease, is the last slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.rootLayout = (android.view.View) bindings[0];
        // Clears the layout-name tag that bind matched; setRootTag below then attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.nicknameText = (android.widget.TextView) bindings[1];
        this.descText = (android.widget.TextView) bindings[2];
        this.layoutSex = (android.widget.LinearLayout) bindings[3];
        this.headImage = (android.widget.ImageView) bindings[4];
        this.sexIcon = (android.widget.ImageView) bindings[5];
        this.ageText = (android.widget.TextView) bindings[6];
        this.flowerText = (android.widget.TextView) bindings[7];
        this.followText = (android.widget.TextView) bindings[8];
        this.fansText = (android.widget.TextView) bindings[9];
        this.msgText = (android.widget.TextView) bindings[10];
        this.layoutCollect = (android.widget.LinearLayout) bindings[11];
        this.layoutFans = (android.widget.LinearLayout) bindings[12];
        this.layoutFlower = (android.widget.LinearLayout) bindings[13];
        this.layoutFollow = (android.widget.LinearLayout) bindings[14];
        this.layoutMessage = (android.widget.LinearLayout) bindings[15];
        this.layoutRelease = (android.widget.LinearLayout) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        // Takes the lock so this write cannot interleave with executeBindings resetting the flag
        // on another thread.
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
        // No variable id is recognized; the call always returns false and changes nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this reports no change for every field id.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reset under the lock; after this, hasPendingBindings returns false until invalidateAll
        // runs again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public static MyselfHeadBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/include_myself_head_0".equals(view.getTag())) {
            // Thrown when the tag is null or names another layout; the message includes the tag
            // found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyselfHeadBinding(bindingComponent, view);
    }
}
