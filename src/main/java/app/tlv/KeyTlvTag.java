/*
 * Tag type whose constructor passes the fixed value 4 to TagBase.
 */
package app.tlv;

import tag.TagBase;

public final class KeyTlvTag extends TagBase {

	public KeyTlvTag() {
		super(4);
	}
}
