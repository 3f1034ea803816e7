/*
 * Callback for a chat log list request: onSucsses receives the response, onError carries no
 * details.
 */
package com.example.a.petbnb.server.listener;

import com.example.a.petbnb.entity.responseEntity.chatlog.ChatLogListResponse;

public interface IChatLogListListener {

    void onError();

    void onSucsses(ChatLogListResponse data);
}
