/*
 * Holds one comment's fields and its owning CommentsControl; the constructor sets id to -1 and
 * empty author and text, while date stays null until it is filled in.
 */
package com.velmelin.application22.controls.adapters;

import java.util.Date;

public class Comment {

	public int id;

	public String author;

	public String text;

	public int upVotes;

	public int downVotes;

	public Date date;

	final CommentsControl owner;

	protected Comment(CommentsControl owner) {
		this.owner = owner;
		id = -1;
		author = "";
		text = "";
		upVotes = 0;
		downVotes = 0;
	}
}
