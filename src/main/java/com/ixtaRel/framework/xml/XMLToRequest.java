/*
 * Copies the <DATA name="…"> children of an element into a RequestHashNew's request hash. Each
 * name maps to a String[] holding the texts of every DATA child with that name, in document order.
 */
package com.ixtaRel.framework.xml;

import com.ixtaRel.framework.assemble.RequestHashNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class XMLToRequest
{
	public RequestHashNew getReh(Element datas, RequestHashNew reh) throws Exception
	{
		if (datas == null)
			return reh;
		List list = datas.getChildren("DATA");
		HashMap hash = new HashMap();
		if (list != null && list.size() >= 1)
		{
			for (int i = 0; i < list.size(); i++)
			{
				Element data = (Element) list.get(i);
				// Children without a name attribute are skipped.
				if (data.getAttribute("name") != null)
				{
					String key = data.getAttributeValue("name");
					if (hash.containsKey(key))//已有多个相同名称的
					{
						ArrayList values = (ArrayList) hash.get(key);
						values.add(data.getText());
						hash.put(key, values);
					} else
					{
						ArrayList values = new ArrayList();
						values.add(data.getText());
						hash.put(key, values);
					}
				}
			}
			if (hash.size() < 1)
			{
				return reh;
			}
			Set set = hash.keySet();
			Object keys[] = set.toArray();
			for (int i = 0; i < keys.length; i++)
			{
				ArrayList values = (ArrayList) hash.get(keys[i]);
				String arr[] = new String[values.size()];
				for (int j = 0; j < values.size(); j++)
				{
					arr[j] = (String) values.get(j);
				}
				// A put overwrites any value already stored under the same name. For example,
				// <DATA name="id">1</DATA><DATA name="id">2</DATA> yields "id" → {"1","2"}.
				reh.getReqHash().put(keys[i], arr);
			}
			return reh;
		} else
		{
			return reh;
		}
	}

	public RequestHashNew getReh(Element datas) throws Exception
	{
		// Starts from a new RequestHashNew and fills it with the element's values.
		RequestHashNew reh = new RequestHashNew();
		return getReh(datas, reh);
	}
}
