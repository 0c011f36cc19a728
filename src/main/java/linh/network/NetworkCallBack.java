/*
 * Single-method callback contract that hands a MessageData object to its implementation.
 */
package linh.network;

import linh.entity.MessageData;

public interface NetworkCallBack {
    public abstract void execute(MessageData data);
}
