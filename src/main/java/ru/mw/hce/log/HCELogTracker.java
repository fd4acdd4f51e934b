/*
 * Stores verification records through the content provider at VerificationLogTable.CONTENT_URI and
 * prunes them. insertLog first saves the record's ATC via HCE, then inserts one row with the
 * unpredictable number, ATC, timestamp and the caller's sequence counter. trimLogs keeps only the
 * rows with the highest sequence counter, and clearLogs deletes every row.
 */
package ru.mw.hce.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import ru.mw.database.VerificationLogTable;
import ru.mw.hce.HCE;
import ru.mw.hce.workflow.GPOCommandParser;
import ru.mw.utils.Utils;

public class HCELogTracker {

    public void insertLog(Context contex, GPOCommandParser.VerificationLog verificationLog, int seqCouner) {
        HCE.saveLastAtc(contex, verificationLog.getAtc());

        ContentValues values = new ContentValues();
        values.put("unpredictable_number", verificationLog.getUnpredictableNumber());
        values.put("atc", verificationLog.getAtc());
        values.put("utc_timestamp", verificationLog.getTimestamp());
        values.put("sequence_counter", seqCouner);

        contex.getContentResolver().insert(VerificationLogTable.CONTENT_URI, values);
    }

    public static void clearLogs(Context contex) {
        contex.getContentResolver().delete(VerificationLogTable.CONTENT_URI, null, null);
    }

    public void trimLogs(Context contex) {
        Cursor c = contex.getContentResolver().query(VerificationLogTable.CONTENT_URI, null, null, null, "sequence_counter DESC ");
        if (c != null && c.moveToFirst()) {
            int maxSeq = c.getInt(c.getColumnIndex("sequence_counter"));
            c.close();
            // Deletes by inequality, so ties survive: counters 3, 5, 5 give maxSeq 5 and remove
            // only the row with 3. On an empty result moveToFirst fails and nothing is deleted.
            int deleted = contex.getContentResolver().delete(VerificationLogTable.CONTENT_URI, "sequence_counter <> " + Integer.toString(maxSeq), null);
            Utils.log(this.getClass(), "Remove " + Integer.toString(deleted) + " rows");
        }

        if (c != null)
            c.close();
    }

}
