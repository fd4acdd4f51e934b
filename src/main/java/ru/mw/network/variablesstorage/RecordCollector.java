/*
 * Collects the field descriptions of a payment-check response, grouped into numbered info blocks.
 * Each onInfoStart empties the working list, each onExtra appends a Record to it, and each
 * onInfoEnd stores a copy under the current index and advances it, so blocks are numbered 0, 1, 2
 * in arrival order. getRecords exposes the working list, which after the last block still holds
 * that block's records. getSnapshots returns the map of all blocks, and errors go to the
 * AccountRequestLoader given at construction.
 */
package ru.mw.network.variablesstorage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import ru.mw.network.AccountRequestLoader;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.xml.PaymentCheckRequest;
import ru.mw.utils.Utils;

public class RecordCollector implements PaymentCheckRequest.PaymentCheckListener {

    private ArrayList<Record> records = new ArrayList<Record>();
    private HashMap<Integer, ArrayList<Record>> recordsByIndex = new HashMap<Integer, ArrayList<Record>>();
    private int index = 0;

    private AccountRequestLoader dataSource;

    public RecordCollector(final AccountRequestLoader dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void onInfoEnd() {
        // keep a copy of the records collected for this info block
        recordsByIndex.put(index, (ArrayList<Record>) records.clone());
        index++;
    }

    @Override
    public void onExtra(final String name, final String value, final Boolean required, final Boolean numeric, final Boolean bigDecimal, final String binaryList) {
        // Arguments are passed by position. value becomes subtitle, numeric becomes active,
        // bigDecimal becomes visible, required becomes primary, and binaryList becomes title.
        records.add(new Record(name, value, numeric, bigDecimal, required, binaryList));
    }

    @Override
    public void onInfoStart() {
        records.clear();
    }

    @Override
    public void deleteUnlisted() {
    }

    @Override
    public void onError(final QiwiXmlException e) {
        dataSource.onError(e);
    }

    public ArrayList<Record> getRecords() {
        return records;
    }

    public Map<Integer, ArrayList<Record>> getSnapshots() {
        return recordsByIndex;
    }

    public static final class Record implements Serializable {
        private final String name;
        private final String title;
        private final String subtitle;
        private final boolean active;
        private final boolean visible;
        private final boolean primary;

        public Record(String name, String subtitle, boolean active, boolean visible, boolean primary, String title) {
            this.name = name;
            this.title = title;
            this.subtitle = subtitle;
            this.active = active;
            this.visible = visible;
            this.primary = primary;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) return false;
            // An exact class match is required, so a Record equals only another Record. The string
            // fields are compared null-safely and the flags directly.
            if (Record.class != o.getClass()) return false;
            Record that = (Record) o;

            if (!Utils.equalsNullSafe(name, that.name)) return false;
            if (!Utils.equalsNullSafe(title, that.title)) return false;
            if (!Utils.equalsNullSafe(subtitle, that.subtitle)) return false;
            if (active != that.active) return false;
            if (primary != that.primary) return false;
            if (visible != that.visible) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(new Object[]{name, title, subtitle, active, primary, visible});
        }

        public String getSubtitle() {
            return subtitle;
        }
        public String getTitle() {
            return title;
        }

        public boolean isActive() {
            return active;
        }

        public boolean isPrimary() {
            return primary;
        }

        public boolean isVisible() {
            return visible;
        }

        public String getName() {
            return name;
        }
    }
}
