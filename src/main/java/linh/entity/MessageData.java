/*
 * A serializable message envelope in which cmd selects one of the CMD_ codes. Only the fields that
 * command needs are filled; the rest stay null or zero. The public fields are read and written
 * directly instead of through accessors.
 */
package linh.entity;

import java.io.Serializable;
import java.util.List;

public class MessageData implements Serializable {

	static final long serialVersionUID = 19922018L;

	/**
	 * ERROR and SUCCESS reuse the values of GAME_DRAW, GAME_WIN and CMD_LOGIN, so a number's
	 * meaning depends on which field holds it.
	 */
	public static final int ERROR = 0;
	public static final int SUCCESS = 1;
	public static final int CMD_LOGIN = 1;
	public static final int CMD_CREATE_GAME = 2;
	public static final int CMD_PLAY = 3;
	public static final int CMD_SHOW_GAME = 4;
	public static final int CMD_JOIN_GAME = 5;
	public static final int CMD_FINISH_GAME = 6;
	public static final int CMD_RESET_GAME = 7;
	public static final int CMD_CHAT = 8;
	public static final int CMD_UPDATE_INFO = 9;
	
	public static final int GAME_DRAW = 0;
	public static final int GAME_WIN = 1;
	public static final int GAME_LOSE = 2;
	
	public int cmd;
	public String userId;
	public String targetId;
	public String gameId;
	public Move mFrom, mTo;
	public List<GameData> games;
	public GameData gameItem;
	public int gameResult;
	public int status;
	public byte[] twoThousand;
	public String name;
	public String textChat;
	
	
	public MessageData(String userId, String targetId, int cmd) {
		this.userId = userId;
		this.targetId = targetId;
		this.cmd = cmd;
	}
	public MessageData(String userId, int cmd){
		this.userId = userId;
		this.cmd = cmd;
	}
	
	/**
	 * Chat-only form; cmd stays 0, the same value as ERROR.
	 */
	public MessageData(String textChat){
		this.textChat = textChat;
	}

	public void setMove(Move from, Move to){
		this.mFrom = from;
		this.mTo = to;
	}
	
	/**
	 * Placeholder with an empty userId and cmd set to ERROR.
	 */
	public static MessageData emptyMsg(){
		return new MessageData("", MessageData.ERROR);
	}
	
	/**
	 * Leaves out games, gameItem, status, name and textChat.
	 */
	@Override
	public String toString() {
		return "MessageData [cmd=" + cmd + ", userId=" + userId
				+ ", targetId=" + targetId + ", mFrom=" + mFrom + ", mTo="
				+ mTo + "]";
	}
	
	
}
