/*
 * Decides, from the last seven days of call-log rows for one phone number, whether a repeated-call
 * pattern is present. shouldShow is the entry point. It first applies a 300-minute cooldown from a
 * timestamp stored in Configs, then calls loadCallLogs to fill the incoming and outgoing lists,
 * and then either runs hasSpamPattern or steps down a stored show counter. On a match,
 * hasSpamPattern stores the matching entry, records the time and raises the counter. The lists,
 * the counter and the candidate are instance state, so getCandidate means something only after
 * shouldShow has returned true.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import com.calldorado.CalldoradoApplication;
import com.calldorado.configs.Configs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

public class CallLogSpamChecker {
 private static final String TAG = "xmr";
 /**
  * The incoming entry whose name first reached five incoming rows. It stays null until
  * hasSpamPattern finds a match.
  */
 private CallLogEntry candidate;
 private Configs configs;
 private Context context;
 private boolean forceShow;
 private String phoneNumber;
 /**
  * Read from Configs in shouldShow, and written back after a match or after a timeout step.
  */
 private int shownCount;
 /**
  * Holds outgoing, missed and rejected rows, while incomingCalls holds incoming rows only; both
  * keep the query's newest-first order.
  */
 private ArrayList outgoingCalls = new ArrayList();
 private ArrayList incomingCalls = new ArrayList();

 public CallLogSpamChecker(Context context, String phoneNumber, boolean z) {
  this.context = context;
  this.phoneNumber = phoneNumber;
  this.forceShow = z;
  this.configs = CalldoradoApplication.G(context).B();
 }

 private boolean hasSpamPattern() {
  boolean z;
  HashMap hashMap = new HashMap();
  HashMap hashMap2 = new HashMap();
  ArrayList arrayList = new ArrayList();
  ArrayList arrayList2 = new ArrayList();
  // With fewer than five entries in either list there is no pattern, and the counter is reset
  // below.
  if (this.incomingCalls.size() < 5 || this.outgoingCalls.size() < 5) {
   z = false;
  } else {
   Iterator it = this.outgoingCalls.iterator();
   z = false;
   while (it.hasNext()) {
    CallLogEntry callLogEntry = (CallLogEntry) it.next();
    // An outgoing row from the last 60 minutes bans its name: the name is removed from the counts
    // and from the qualified list, and is never counted again in this pass.
    if (callLogEntry.getDate() > 0 && isWithinMinutes(Calendar.getInstance().getTimeInMillis(), callLogEntry.getDate(), 60)) {
     Logger.debug(TAG, " Banned = " + callLogEntry.getName());
     if (!arrayList2.contains(callLogEntry.getName())) {
      if (arrayList.contains(callLogEntry.getName())) {
       arrayList.remove(callLogEntry.getName());
      }
      if (hashMap.containsKey(callLogEntry.getName())) {
       hashMap.remove(callLogEntry.getName());
      }
      arrayList2.add(callLogEntry.getName());
     }
    } else if (callLogEntry.getName() != null && !callLogEntry.getName().isEmpty() && !arrayList2.contains(callLogEntry.getName())) {
     if (hashMap.containsKey(callLogEntry.getName())) {
      int intValue = ((Integer) hashMap.get(callLogEntry.getName())).intValue() + 1;
      hashMap.put(callLogEntry.getName(), Integer.valueOf(intValue));
      if (intValue == 5) {
       arrayList.add(callLogEntry.getName());
      }
     } else {
      hashMap.put(callLogEntry.getName(), 1);
     }
    }
   }
   // In the second pass, a qualified name that also reaches five incoming rows is a match. Only
   // the first name to do so sets the candidate and raises the counter.
   if (arrayList.size() > 0) {
    z = false;
    for (Object entry : this.incomingCalls) {
     CallLogEntry callLogEntry2 = (CallLogEntry) entry;
     if (callLogEntry2.getName() != null && !callLogEntry2.getName().isEmpty() && arrayList.contains(callLogEntry2.getName())) {
      if (hashMap2.containsKey(callLogEntry2.getName())) {
       int intValue2 = ((Integer) hashMap2.get(callLogEntry2.getName())).intValue() + 1;
       hashMap2.put(callLogEntry2.getName(), Integer.valueOf(intValue2));
       if (!z && intValue2 == 5) {
        this.candidate = callLogEntry2;
        // Stores the current time as the start of the 300-minute cooldown that shouldShow checks.
        this.configs.i().R(Calendar.getInstance().getTimeInMillis());
        Configs configs = this.configs;
        int i = this.shownCount + 1;
        this.shownCount = i;
        configs.i().h(i);
        z = true;
       }
      } else {
       hashMap2.put(callLogEntry2.getName(), 1);
      }
     }
    }
   }
  }
  // Any run without a match sets the stored counter back to zero.
  if (!z) {
   this.configs.i().h(0);
  }
  return z;
 }

 /**
  * Truncates the gap to whole minutes. A gap of 3,659,999 ms gives 60 and passes a 60-minute
  * limit, while 3,660,000 ms gives 61 and fails. A j2 later than j gives a negative gap, which
  * always passes.
  */
 private boolean isWithinMinutes(long j, long j2, int i) {
  Calendar.getInstance().getTimeInMillis();
  return (j - j2) / 60000 <= i;
 }

 /**
  * Rebuilds both lists from the system call log. A null cursor leaves both lists empty.
  */
 private void loadCallLogs() {
  ArrayList arrayList = this.outgoingCalls;
  if (arrayList != null) {
   arrayList.clear();
  }
  ArrayList arrayList2 = this.incomingCalls;
  if (arrayList2 != null) {
   arrayList2.clear();
  }
  String[] strArr = {"_id", "name", "date", "type"};
  Calendar instance = Calendar.getInstance();
  String valueOf = String.valueOf(instance.getTimeInMillis());
  // Field 6 is Calendar.DAY_OF_YEAR, so the lower bound is exactly seven days before now.
  instance.add(6, -7);
  String valueOf2 = String.valueOf(instance.getTimeInMillis());
  String str = TAG;
  Logger.debug(str, "fromDate = " + valueOf + "toDate = " + valueOf2);
  // Selects rows for this exact number between a week ago and now, newest first. The order
  // matters, because hasSpamPattern then sees recent rows before older ones.
  Cursor query = this.context.getContentResolver().query(CallLog.Calls.CONTENT_URI, strArr, "date BETWEEN ? AND ? AND number = ?", new String[]{valueOf2, valueOf, this.phoneNumber}, "date DESC");
  if (query != null) {
   Logger.debug(str, "Cursor not null");
   int columnIndex = query.getColumnIndex("date");
   int columnIndex2 = query.getColumnIndex("name");
   int columnIndex3 = query.getColumnIndex("type");
   if (query.moveToFirst()) {
    do {
     // Maps CallLog types as follows: 1 (incoming) stays 1, 2 (outgoing) stays 2, 3 (missed) and 5
     // (rejected) both become 3, and any other type becomes 0 and is dropped below.
     int i = query.getInt(columnIndex3);
     int i2 = 2;
     if (i != 1) {
      if (i != 2) {
       i2 = (i == 3 || i == 5) ? 3 : 0;
      }
     } else {
      i2 = 1;
     }
     String string = query.getString(columnIndex2);
     // Null names become empty strings, which hasSpamPattern skips when counting.
     if (string == null) {
      string = "";
     }
     CallLogEntry callLogEntry = new CallLogEntry();
     callLogEntry.setName(string);
     callLogEntry.setNumber(this.phoneNumber);
     callLogEntry.setDate(query.getLong(columnIndex));
     Logger.info(TAG, "cardCallLogHolder=" + callLogEntry.toString());
     // Missed and rejected calls are grouped with outgoing calls.
     if (i2 == 2 || i2 == 3) {
      this.outgoingCalls.add(callLogEntry);
     } else if (i2 == 1) {
      this.incomingCalls.add(callLogEntry);
     }
    } while (query.moveToNext());
   }
   query.close();
  }
  String str2 = TAG;
  Logger.debug(str2, "outgoingCalls size = " + this.outgoingCalls.size());
  Logger.debug(str2, "incomingCalls size = " + this.incomingCalls.size());
 }

 public boolean shouldShow() {
  long d0 = this.configs.i().d0();
  // A stored timestamp less than 300 minutes old blocks the check before the call log is even
  // read.
  if (d0 > 0 && isWithinMinutes(Calendar.getInstance().getTimeInMillis(), d0, 300)) {
   return false;
  }
  loadCallLogs();
  this.shownCount = this.configs.i().b0();
  String str = TAG;
  Logger.debug(str, "shownCount = " + this.shownCount);
  // Two or more shows set the timeout flag that the next branch reads.
  if (this.shownCount >= 2) {
   this.configs.i().o(true);
  }
  if (!this.configs.i().U()) {
   return hasSpamPattern();
  }
  // In timeout, each call lowers the counter by one and clears the flag when it reaches zero. For
  // example, a counter of 2 takes two more calls to leave timeout.
  Logger.debug(str, "Timeout ");
  this.shownCount--;
  Logger.debug(str, "shownCount in timeout = " + this.shownCount);
  if (this.shownCount == 0) {
   this.configs.i().o(false);
  }
  this.configs.i().h(this.shownCount);
  return false;
 }

 /**
  * Null until a shouldShow call on this instance has found a match.
  */
 public CallLogEntry getCandidate() {
  return this.candidate;
 }
}
