/*
 * Pairs a from and to Move with a pCaptureId string; the no-argument constructor leaves all three
 * null.
 */
package linh.entity;

import java.io.Serializable;

public class MoveItem implements Serializable {

	private static final long serialVersionUID = 2718945383121946391L;

	public Move from;
	public Move to;
	
	public String pCaptureId;

	public MoveItem() {
	}
	
	public MoveItem(Move from, Move to, String pCaptureId) {
		this.from = from;
		this.to = to;
		this.pCaptureId = pCaptureId;
	}

}
