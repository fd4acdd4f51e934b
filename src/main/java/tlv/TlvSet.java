/*
 * Wraps the tag map from Tlv.parse for lookup by tag, or as a list in ascending tag order since
 * SparseArray keeps its keys sorted; a null map makes both accessors return null.
 */
package tlv;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class TlvSet {

	private final SparseArray<Tlv> tags;

	public TlvSet(SparseArray<Tlv> tags) {
		this.tags = tags;
	}

	public List<Tlv> getTagList() {
		if (tags != null) {
			List<Tlv> tlvs = new ArrayList<>(tags.size());
			for (int i = 0; i < tags.size(); i++) {
				tlvs.add(tags.valueAt(i));
			}
			return tlvs;
		} else {
			return null;
		}
	}

	public Tlv getTag(int tag) {
		return tags == null ? null : tags.get(tag);
	}

}
