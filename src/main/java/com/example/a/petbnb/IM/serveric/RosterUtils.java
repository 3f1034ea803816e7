/*
 * Static helpers over a Smack roster: add an entry in a group, place an existing entry into a
 * named group (creating the group when absent) and remove an entry. A null group name falls back
 * to the default friends group, and XMPP errors are printed rather than thrown.
 */
package com.example.a.petbnb.IM.serveric;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class RosterUtils {

	/**
	 * 添加联系人
	 * 
	 * @param roster
	 * @param userName
	 */
	public static void addFriends(Roster roster, String userName,
			String appellation, String groupName) {
		try {
			if (groupName == null) {
				groupName = "我的好友";
			}
			// 添加好友
			roster.createEntry(userName, appellation,
					new String[] { groupName });
		} catch (XMPPException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将用户添加到某一分组
	 * 
	 * @param user
	 *            用户id
	 * @param group
	 *            所在组
	 * @param connection
	 *            connection
	 */
	public static void addUserToGroup(String user, String group,
			XMPPConnection connection) {
		if (group == null) {
			group = "我的好友";
		}

		// When the user is not on the roster, entry is null and nothing is added, though a missing
		// group is still created.
		RosterGroup rosterGroup = connection.getRoster().getGroup(group);
		RosterEntry entry = connection.getRoster().getEntry(user);
		try {
			if (rosterGroup != null) {// 添加到已有分组
				if (entry != null) {
					rosterGroup.addEntry(entry);
				}
			} else {// 添加到新的分组
				rosterGroup = connection.getRoster().createGroup(group);
				if (entry != null) {
					rosterGroup.addEntry(entry);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除用户
	 * 
	 * @param roster
	 *            roster
	 * @param jid
	 *            用户jid
	 */
	public static boolean removeUser(Roster roster, String jid) {
		// Returns true only when removeEntry completes; any exception leaves it false.
		boolean isSuccess = false;
		try {
			RosterEntry entry = roster.getEntry(jid);
			roster.removeEntry(entry);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return isSuccess;
	}
}
