/*
 * Keeps the editable list of a countdown's NotificationRecords together with a list of records
 * taken out of it, and carries both through a Parcel. remove and removeDuplicates move records
 * from items into removed. add keeps a placeholder at the front, where firstIsPlaceholder and
 * removeFirstPlaceholder look for it.
 */
package smsr.com.cw.db;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NotificationsData implements Parcelable {
    private ArrayList<NotificationRecord> items;
    private ArrayList<NotificationRecord> removed;
    
    public NotificationsData(ArrayList<NotificationRecord> items) {
        // The caller's list is stored rather than copied, so changes made here show through the
        // caller's reference.
        this.items = items;
        removed = new ArrayList<NotificationRecord>();
    }

    public NotificationsData(Parcel in) {
        // Read in the order writeToParcel writes. The class loader lets Parcel rebuild the
        // NotificationRecord elements.
        items = in.readArrayList(NotificationRecord.class.getClassLoader());
        removed = in.readArrayList(NotificationRecord.class.getClassLoader());
    }

    public static final Parcelable.Creator<NotificationsData> CREATOR
            = new Parcelable.Creator<NotificationsData>() {
        @Override
        public NotificationsData createFromParcel(Parcel in) {
            return new NotificationsData(in);
        }

        @Override
        public NotificationsData[] newArray(int size) {
            return new NotificationsData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
    

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(items);
        dest.writeList(removed);
    }
    
    /* NotificationsData functions */    
    public void remove(NotificationRecord n) {
        // ArrayList.remove matches by guid through NotificationRecord.equals. n is added to
        // removed even when no match was found.
        items.remove(n);
        removed.add(n);
    }
    
    public void add(NotificationRecord n) {
        if (n.isPlaceholder()) {
            items.add(0, n);
        } else {
            items.add(n);
        }
    }
    
    public ArrayList<NotificationRecord> getItems() {
        return items;
    }
    
    public ArrayList<NotificationRecord> getRemoved() {
        return removed;
    }
    
    public boolean firstIsPlaceholder() {
        if (items == null) {
            return false;
        } else {
            return items.size() > 0 && items.get(0).isPlaceholder();
        }
    }

    public void removeDuplicates() {
        int n = items.size();
        try {
            
            Set<Integer> set = new HashSet<Integer>();
            int newListIndex = 0;
            
            // Compacts in place, keeping the first record for each sort key: keys 0, 230, 0, 1000
            // leave 0, 230, 1000, and the second 0 moves to removed.
            for (int i = 0; i < n; i++) {
                NotificationRecord r = items.get(i);
                if (set.add(r.getSortKey())) {
                    // if r is distinct, then add it to our new set and to the new list
                    items.set(newListIndex, r);
                    newListIndex++;
                    
                } else {
                    // move the duplicate to the removed list
                    removed.add(r);
                }
            }
            
            // trim the leftover entries from the end
            while (newListIndex < n) {
                n--;
                items.remove(n);
            }
        } catch (Exception x) {
            // Any exception is logged and not rethrown.
            Log.e("NotificationsData", "removeDuplicates", x);
        }
    }
    
    public NotificationRecord removeFirstPlaceholder() {
        if (items != null && items.size() > 0 && items.get(0).isPlaceholder()) {
            return items.remove(0);
        } else {
            return null;
        }
    }
    
}
