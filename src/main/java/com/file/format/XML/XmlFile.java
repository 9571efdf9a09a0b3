/*
 * Keeps an XML document in memory with JDOM and addresses elements by paths of child names joined
 * with ';', relative to the root. getElt walks such a path and creates missing elements, while
 * findElt, findElts and getText only read and return null when a step is absent. Content is loaded
 * from a file, a stream or a zip entry name through open(InputStream), which sets the open flag.
 * save writes the tree back as indented XML, and close drops all content but keeps the root name.
 */
package com.file.format.XML;

import com.file.manager.FileUtility;
import com.file.manager.Filepath;
import com.file.manager.MyFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class XmlFile extends MyFile
{
	/**
	 * Root of document; open and close replace both fields together, so root stays the document's
	 * root element.
	 */
	private Element root;
	private Document document;
	/**
	 * Set to true only by a successful open(InputStream) and cleared by close; while it is true,
	 * further opens do not reread.
	 */
	private boolean isOpen;

	/**
	 * Returns null instead of an XmlFile when the file cannot be read or parsed.
	 */
	public static XmlFile open(String description, Filepath filepath)
	{
		XmlFile file = new XmlFile(description);
		if(file.open(filepath))return file;
		return null;
	}
	
	/**
	 * Leaves root and document unset; the static open fills them from the file.
	 */
	private XmlFile(String description)
	{
		super("xml",description, "com/file/format/lib/img/xml.png");
	}
	public XmlFile(String description, String headername )
	{
		this(description);
		isOpen = false;
		root = new Element(headername);
		document = new Document(root);
	}

	public String getHeadername()
	{
		return root.getName();
	}

	public void setHeadername(String headername)
	{
		root.setName(headername);
	}
	

	// Creates the element path if it does not exist yet
	public void addElement(String Name)
	{
		getElt(Name);
	}

	/**
	 * Unlike the one-argument form, the parent path must already exist, since findElt gives null
	 * for a missing parent.
	 */
	public void addElement(String eltName, String Name)
	{
		addElement(findElt(eltName), Name);
	}

	/**
	 * getElt creates the path if it is missing, so deleting an absent path first builds it and
	 * then removes its last element.
	 */
	public void delElement(String name)
	{
		delElement(getElt(name));
	}

	public void addAttribute(String eltName, String attName, String attValue)
	{
		addAttribute(findElt(eltName), attName, attValue);
	}
	
	public boolean setText(String eltS, double val)
	{
		return setText(eltS, Double.toString(val));
	}

	/**
	 * Any exception from the path walk or from setText becomes false instead of propagating.
	 */
	public boolean setText(String eltS, String text)
	{
		boolean state = true;
		try
		{
			getElt(eltS).setText(text);
		}
		catch(Exception e)
		{
			state = false;
		}
		return state;
	}
	
	public boolean setValue(String eltName, double val)
	{
		return setText(eltName, String.valueOf(val));
	}
	
	/**
	 * Appends on a new line when the element already has text, e.g. "a" plus "b" becomes "a\nb".
	 */
	public void addText(String eltName, String text)
	{
		Element elt = getElt(eltName);
		String txt = elt.getText();
		if (txt != null & txt.length() > 0)
			elt.setText(txt + "\n" + text);
		else
			elt.setText(text);
	}

	/**
	 * Walks the ';'-separated path from the root one name at a time, taking the first child with
	 * that name or appending a new empty one when there is none. For example, "a;b" returns
	 * root/a/b after creating any missing level.
	 */
	public Element getElt(String name)
	{
		Element elt = root, child;
		String[] eltParts = name.split(";");

		for (int i = 0; i < eltParts.length; i++)
		{
			child = elt.getChild(eltParts[i]);
			if (child == null)
			{
				addElement(elt, eltParts[i]);
				child = elt.getChild(eltParts[i]);
			}
			elt = child;
		}
		return elt;
	}

	/**
	 * Same walk as getElt but read-only: it returns null at the first missing step.
	 */
	public Element findElt(String name)
	{
		Element elt = root;
		String[] eltParts = name.split(";");

		for (int i = 0; i < eltParts.length; i++)
		{
			elt = elt.getChild(eltParts[i]);
			if (elt == null) return null;
		}
		return elt;
	}
	/**
	 * Follows all path parts but the last, as findElt does, then returns every direct child named
	 * by the last part. For "list;item" it gives all item children of root/list, null if list is
	 * missing, and an empty list if none match.
	 */
	public ArrayList<Element> findElts(String name)
	{
		Element elt = root;
		String[] namei = name.split(";");
		int i = 0;
		// i is kept after the loop as the index of the last part, used by the name filter below.
		for (i = 0; i < namei.length - 1; i++)
		{
			elt = elt.getChild(namei[i]);
			if (elt == null) return null;
		}
		List<Element> l = elt.getChildren();
		Iterator<Element> it = l.iterator();
		ArrayList<Element> list = new ArrayList<Element>(l.size());
		while (it.hasNext())
		{
			elt = it.next();
			if (elt.getName().contentEquals(namei[i])) list.add(elt);
		}
		return list;

	}

	/**
	 * Splits at the last ';' into a parent path and a child name, so "a;b;c" reads the text of
	 * child c of root/a/b. A name without ';' reads a direct child of root.
	 */
	public String getText(String eltName)
	{
		Element elt = root;
		String name = eltName;
		if (eltName.contains(";"))
		{
			elt = findElt(eltName.substring(0, eltName.lastIndexOf(";")));
			name = eltName.substring(eltName.lastIndexOf(";") + 1);
		}
		// Null when the parent path is missing; getChildText also gives null when the child is
		// absent.
		if (elt == null) return null;
		return elt.getChildText(name);
	}

	/**
	 * Missing or non-numeric text yields 0, since any exception from Double.valueOf, including on
	 * null, is caught.
	 */
	public double getValue(String eltName)
	{
		try
		{
			return Double.valueOf(getText(eltName));
		}
		catch (Exception e)
		{
			return 0;
		}
	}
	public boolean IsAnElement(String eltName)
	{
		Element elt = findElt(eltName);
		if (elt != null) return true;
		return false;
	}

	public boolean isHeader(String headerName)
	{
		return root.getName().equalsIgnoreCase(headerName);
	}

	/**
	 * Replaces the tree with an empty root of the same name, so getHeadername still works after
	 * closing.
	 */
	public void close()
	{
		root = new Element(root.getName());
		document = new Document(root);
		isOpen = false;
	}

	/**
	 * The result comes from open(InputStream); a missing file only prints a message and returns
	 * the current flag.
	 */
	public boolean open(Filepath filepath)
	{
		filepath.setExtension("xml");
		FileInputStream fos = null;
		try
		{
			fos = new FileInputStream(filepath.toString());
			open(fos);
		}
		catch (FileNotFoundException e)
		{
			System.out.println("XML_File:Open : File Not Found");
		}
		finally
		{
			if (fos != null)
			{
				try { fos.close(); } catch (IOException e) { }
			}
		}
		
		return isOpen;
	}

	public boolean open(InputStream inputStream)
	{
		// An already open file is not reread; the call just returns true.
		if (isOpen()==false)
		{
			try
			{
				SAXBuilder builder = new SAXBuilder();
				// External entities are not resolved
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// A parse failure here jumps to the catch, which clears isOpen and leaves the root
				// field as it was.
				document = builder.build(inputStream);
				root = document.getRootElement();

				if(this.getHeadername()==null)setHeadername(root.getName());
				if(! isHeader(getHeadername()))close();
				else	isOpen = true;
				
			}
			catch (Exception e)
			{
				isOpen = false;
				System.out.println("Xml_File : Could not be open file.\n" + e.toString());
			}
		}
		return isOpen;

	}
	
    /**
     * Uses the entry name as a file-system path rather than reading from a zip archive; returns
     * false if no such file exists.
     */
    public boolean open( ZipEntry entry)
    {
    	FileInputStream fos;
		try
		{
			fos = new FileInputStream(entry.getName());
		}
		catch (FileNotFoundException e)
		{
			return false;
		}
        boolean opened = open(fos);
        try { fos.close(); } catch (IOException e) { }
        return opened;
    }
    
	/**
	 * Creates the directory through FileUtility.makeDir before writing, then outputs the whole
	 * document with indentation. It returns true only if output and close both succeed.
	 */
	public boolean save(Filepath filepath)
	{
		XMLOutputter sortie = new XMLOutputter(Format.getPrettyFormat());
		filepath.setExtension(".xml");
		
		// A leading slash or backslash is stripped from a relative path; an absolute one is kept.
		String path = filepath.getPath()+"\\";
		if((path.startsWith("\\")||path.startsWith("/")) && !new File(filepath.getPath()).isAbsolute())
		{
			path = path.substring(1);
		}
		FileUtility.makeDir(path);
		
		FileOutputStream file = null;
		try
		{
			file = new FileOutputStream(filepath.toString());
			sortie.output(document, file);
			file.close();
			return true;
		}
		catch (FileNotFoundException e)
		{
			System.out.println("File not found");
		}
		catch (IOException e)
		{
			System.out.println("IO error");
		}
		finally
		{
			if (file != null)
			{
				try { file.close(); } catch (IOException e) { }
			}
		}
		return false;
	}

	public boolean isOpen()
	{
		return isOpen;
	}
	/**
	 * Appends a new empty child at the end of the parent's content.
	 */
	private void addElement(Element eltParent, String name)
	{
		Element eltChild = new Element(name);
		eltParent.addContent(eltChild);
	}

	private void addAttribute(Element elt, String attName, String attValue)
	{
		Attribute att = new Attribute(attName, attValue);
		elt.setAttribute(att);
	}

	/**
	 * Removes the first child of the parent that has this element's name, which for paths resolved
	 * by getElt is the element itself.
	 */
	private void delElement(Element elt)
	{
		elt.getParentElement().removeChild(elt.getName());
	}
}
