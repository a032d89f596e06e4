/*
 * Bundles two unrelated kinds of behaviour over four loosely typed fields. As a view-tag setter,
 * index is the tag key, offset is an SDK threshold, expectedModCount is passed on after the tag
 * changes, and data is the Class that a stored tag must match. As an iterator over a kd.f_2
 * container, index walks slots, offset holds the last returned slot (-1 when none), and
 * expectedModCount mirrors the container's h to catch concurrent changes. readShort treats data as
 * a ByteBuffer instead.
 */
package viewtags;

import android.os.Build;
import android.view.View;

import ba.f_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

import r0.u0_2;

public abstract class TagIterator {
    public int index;
    public int offset;
    public int expectedModCount;
    public Object data;

    /**
     * Lazily creates the shared f_2.b instance the first time any subclass is constructed.
     */
    public TagIterator() {
        if (f_2.b == null) {
            f_2.b = new f_2();
        }
    }

    public int readShort(int offset) {
        // expectedModCount acts as the length bound here. For example, with a bound of 4, offset 2
        // reads the short at this.offset + 2, and offset 5 returns 0.
        if (offset < this.expectedModCount) {
            return ((ByteBuffer) this.data).getShort(this.offset + offset);
        }
        return 0;
    }

    public void checkForComodification() {
        if (((kd.f_2) data).h != expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    // Moves past slots marked as removed (negative values).
    public void skipInvalid() {
        while (index < ((kd.f_2) data).f && ((kd.f_2) data).c[index] < 0) {
            index++;
        }
    }

    public void setTagWithDelegate(View view, Object value) {
        Object tagObj;
        // On SDK levels at or above the threshold, the subclass stores the value itself.
        if (Build.VERSION.SDK_INT >= offset) {
            setTagValue(view, value);
            return;
        }
        if (Build.VERSION.SDK_INT >= offset) {
            tagObj = getTagValue(view);
        } else {
            // Below the threshold, the old value comes from the view's tag under key index. It is
            // treated as null unless it is an instance of the expected class.
            Object tagObj1 = view.getTag(index);
            Object tagObj2 = ((Class) data).isInstance(tagObj1) ? tagObj1 : null;
            tagObj = tagObj2;
        }
        if (shouldSetTag(tagObj, value)) {
            View.AccessibilityDelegate delegate = u0_2.c(view);
            r0.b_2 clickListenerPlaceholder;
            if (delegate != null) {
                if (delegate instanceof r0.a_2) {
                    clickListenerPlaceholder = ((r0.a_2) delegate).a;
                } else {
                    clickListenerPlaceholder = new r0.b_2(delegate);
                }
            } else {
                clickListenerPlaceholder = null;
            }
            // Makes sure the view has a delegate before the tag changes. An existing one is reused
            // or wrapped, and a new one is created when none is present.
            u0_2.l(view, clickListenerPlaceholder == null ? new r0.b_2() : clickListenerPlaceholder);
            view.setTag(index, value);
            u0_2.f(expectedModCount, view);
        }
    }

    public abstract void setTagValue(View view, Object value);

    public abstract Object getTagValue(View view);

    public abstract boolean shouldSetTag(Object oldValue, Object newValue);

    public boolean hasNext() {
        return index < ((kd.f_2) data).f;
    }

    /**
     * Allowed once per returned element. Resetting offset to -1 makes a second call throw.
     */
    public void remove() {
        kd.f_2 parent = (kd.f_2) data;
        checkForComodification();
        if (offset == -1) {
            throw new IllegalStateException("Call next() before removing element from the iterator.");
        }
        parent.d();
        parent.m(offset);
        offset = -1;
        // Resyncs with the container's count, so this iterator's own removal does not trigger a
        // ConcurrentModificationException on its next use.
        expectedModCount = parent.h;
    }

    /**
     * Leaves every field at its default, so index starts at 0 and data is null.
     */
    public TagIterator(int i) {}
}
