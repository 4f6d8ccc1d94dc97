/*
 * Holds a prompt's ID, title, content and hint as strings. Each setter returns the same object, so
 * calls can be chained, as in new WarmPromptBean().setTitle(t).setContent(c), before the bean is
 * used.
 */
package com.draverix.passionlife.bean;

/**
 * 温馨提示Bean
 */
public class WarmPromptBean
{
	private String id;
	private String title;
	private String content;
	private String hint;

	public String getId()
	{
		return id;
	}

	public WarmPromptBean setId(String id)
	{
		this.id = id;
		return this;
	}

	public String getTitle()
	{
		return title;
	}

	public WarmPromptBean setTitle(String title)
	{
		this.title = title;
		return this;
	}

	public String getContent()
	{
		return content;
	}

	public WarmPromptBean setContent(String content)
	{
		this.content = content;
		return this;
	}

	public String getHint()
	{
		return hint;
	}

	public WarmPromptBean setHint(String hint)
	{
		this.hint = hint;
		return this;
	}
}
