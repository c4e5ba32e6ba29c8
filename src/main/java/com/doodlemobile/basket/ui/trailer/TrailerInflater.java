/*
 * Builds a TrailerList from XML. inflate skips to the root element, and parseTrailer walks its
 * content. It makes a Trailer for each element named trailer in any letter case and a controller
 * for every start tag inside it. A TrailerProvider, when set, is asked first for each list,
 * trailer and controller, and a non-null result is used in place of a new object. Parser errors
 * come out as InflateException with the original error as cause.
 */
package com.doodlemobile.basket.ui.trailer;

import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import com.doodlemobile.basket.resource.ResourceManager;

public final class TrailerInflater
{
	private ResourceManager factory;
	private TrailerProvider provider = null;
	
	public TrailerInflater(ResourceManager factory)
	{
		this.factory = factory;
	}
	
	private void parseTrailer(XmlPullParser parser, TrailerList list, AttributeSet attrs)
	{
		// Depth of the root; reading stops at its end tag or at the end of the document.
		int depth = parser.getDepth();
		while(true)
		{
			int type;
			try
			{
				type = parser.next();
			}
			catch(XmlPullParserException e)
			{
				InflateException ex = new InflateException(e.getMessage());
				ex.initCause(e);
				throw ex;
			}
			catch(IOException e)
			{
				InflateException ex = new InflateException(
						parser.getPositionDescription() + ": " + e.getMessage());
				ex.initCause(e);
				throw ex;
			}
			
			if((type == XmlPullParser.END_TAG && parser.getDepth() <= depth) || (type == XmlPullParser.END_DOCUMENT))
			{
				break;
			}
			
			if(type != XmlPullParser.START_TAG)
			{
				continue;
			}
			
			String name = parser.getName();
			if(name.compareToIgnoreCase("trailer") == 0)
			{
				Trailer t = null;
				
				if(provider != null)
				{
					t = provider.getTrailer();
				}
				
				if(t == null)
				{
					t = new Trailer(attrs);
				}
				
				// The inner loop gathers every start tag below this trailer, at any depth, until
				// the trailer's end tag.
				int depth2 = parser.getDepth();
				while(true)
				{
					int type2;
					try
					{
						type2 = parser.next();
					}
					catch(XmlPullParserException e)
					{
						InflateException ex = new InflateException(e.getMessage());
						ex.initCause(e);
						throw ex;
					}
					catch(IOException e)
					{
						InflateException ex = new InflateException(
								parser.getPositionDescription() + ": " + e.getMessage());
						ex.initCause(e);
						throw ex;
					}
					
					if((type2 == XmlPullParser.END_TAG && parser.getDepth() <= depth2) || (type2 == XmlPullParser.END_DOCUMENT))
					{
						break;
					}
					
					if(type2 != XmlPullParser.START_TAG)
					{
						continue;
					}
					
					String n = parser.getName();
					Controller c = null;

					// A controller from the provider is used as it is, whatever the tag name.
					if(provider != null)
					{
						c = provider.getController();
					}
					
					// Tag names here are matched case-sensitively, unlike trailer; any other name
					// stops inflation.
					if(c == null)
					{
						if(n.equals("Movement"))
						{
							c = new MovementController(attrs);
						}
						else if(n.equals("SetVisible"))
						{
							c = new VisibilityController(attrs);
						}
						else if(n.equals("ChangeAction"))
						{
							c = new ActionController(attrs);
						}
						else if(n.equals("Scale"))
						{
							c = new ScaleController(attrs);
						}
						else if(n.equals("Color"))
						{
							c = new ColorController(attrs);
						}
						else if(n.equals("Shake"))
						{
							c = new ShakeController(attrs);
						}
						else
						{
							throw new InflateException("Cannot find trailer controller " + n);
						}
					}
					
					t.controllers.add(c);
				}
				
				t.controllers.trimToSize();
				list.trailers.add(t);
			}
		}
		
		list.trailers.trimToSize();
	}
	
	public final TrailerList inflate(XmlPullParser parser)
	{
		// The attribute set reads from the parser's current tag, so each constructor must read its
		// attributes before the parser moves on, as the controller constructors here do.
		AttributeSet attrs = Xml.asAttributeSet(parser);
		
		try
		{
			int t;
			do
			{
				t = parser.next();
			}
			while(t != XmlPullParser.START_TAG && t != XmlPullParser.END_DOCUMENT);
			
			// An empty document has no root element and fails here.
			if(t != XmlPullParser.START_TAG)
			{
				throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
			}
			
			parser.getName();
			
			TrailerList list = null;
			if(provider != null)
			{
				list = provider.getTrailerList();
			}
			
			if(list == null)
			{
				list = new TrailerList();
			}
			
			parseTrailer(parser, list, attrs);
			
			return list;
		}
		catch(XmlPullParserException e)
		{
			InflateException ex = new InflateException(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
		catch(IOException e)
		{
			// IOException messages get the parser position as a prefix.
			InflateException ex = new InflateException(
					parser.getPositionDescription() + ": " + e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}
}
