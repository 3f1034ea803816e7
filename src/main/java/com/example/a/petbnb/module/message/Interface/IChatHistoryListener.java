/*
 * Callback contract that hands a loaded chat-log response back to the code that requested it.
 */
package com.example.a.petbnb.module.message.Interface;

import com.example.a.petbnb.module.message.entity.ChatLogsResponse;

public interface IChatHistoryListener {
     void getChatMessageList(ChatLogsResponse data);
}
