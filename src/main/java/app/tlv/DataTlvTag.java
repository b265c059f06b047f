/*
 * Tag type whose constructor passes the fixed value 9 to TagBase.
 */
package app.tlv;

import tag.TagBase;

public final class DataTlvTag extends TagBase {

	public DataTlvTag() {
		super(9);
	}
}
