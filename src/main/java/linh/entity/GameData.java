/*
 * Holds one game session's state: the creating user, the joining user, a status code, an expiry
 * time and a numeric id taken from a class-wide counter at construction. clear() wipes the users
 * and expiry and marks the object STATUS_IN_POOL while keeping its id. The counter is static, so
 * it is not serialized and numbering restarts with each JVM.
 */
package linh.entity;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class GameData implements Serializable {

	private static final long serialVersionUID = 19922018L;
	private String userIdCreate;
	private String userIdJoin;
	// for waiting time
	private long timeExpired;
	private int result;
	private List<String> userIdView;
	private int status;
	private final long gameId;
	/**
	 * Shared by all instances; the first game created gets id 0.
	 */
	private static final AtomicLong atomic = new AtomicLong();
	
	public static final int STATUS_CREATE = 1;
	public static final int STATUS_PLAY = 2;
	public static final int STATUS_FINISH = 3;
	public static final int STATUS_IN_POOL = 4;
	
	
	public GameData(String crUserId) {
		this.userIdCreate = crUserId;
		this.status = STATUS_CREATE;
		// getAndIncrement is atomic, so concurrent constructions still get distinct ids.
		gameId = atomic.getAndIncrement();
	}
	
	public void setUserIdCreate(String userIdCreate){
		this.userIdCreate = userIdCreate;
	}
	
	public void setStatus(int st){
		this.status = st;
	}
	
	public int getStatus(){
		return status;
	}

	
	public String getGameId() {
		return String.valueOf(gameId);
	}

	public String getUserIdCreate() {
		return userIdCreate;
	}

	public String getUserIdJoin() {
		return userIdJoin;
	}

	public void setUserIdJoin(String userIdJoin) {
		this.userIdJoin = userIdJoin;
	}

	/**
	 * gameId, result and userIdView are left untouched here.
	 */
	public void clear(){
		timeExpired = 0;
		userIdJoin = null;
		userIdCreate = null;
		status = STATUS_IN_POOL;
	}
	
	/**
	 * Seconds, not milliseconds: if now is 1000 s and time is 30, expiry is 1030.
	 */
	public void setTimeExpired(int time){
		this.timeExpired = System.currentTimeMillis()/1000 + time;
	}
	
	/**
	 * Strict comparison means at exactly 1030 the game is not yet expired; after clear() sets 0 it
	 * counts as expired.
	 */
	public boolean isExpire(){
		return (System.currentTimeMillis()/1000 > timeExpired);
	}

	@Override
	public String toString() {
		return "GameData [gameId=" + gameId + ", userId="
				+ userIdCreate + ", userIdTarget=" + userIdJoin + ", result="
				+ result + ", status=" + status + "]";
	}

	
}
