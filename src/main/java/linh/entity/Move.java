package linh.entity;

import java.io.Serializable;

public class Move implements Serializable {

	private static final long serialVersionUID = 19922018L;

	public int row;
	public int col;
	// piece type on the board (CheckPiece codes), when the caller knows it
	public int type;

	public Move(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public Move(int row, int col, int type) {
		this(row, col);
		this.type = type;
	}

	@Override
	public String toString() {
		return "Move [row=" + row + ", col=" + col + ", type=" + type + "]";
	}

}
