/*
 * Builds Java objects from org.json data by reflection. DeserializeObject instantiates the target
 * class and matches each declared field to a JSON key of the same name. It reads the value with
 * the getter for the field's type and stores it through setValue. ArrayList fields and arrays go
 * through DeserializeArray, which calls DeserializeObject back for each element that is not a
 * String or Integer, so nested objects and lists recurse to any depth.
 */
package com.library.utl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert {

	public static <T> T DeserializeObject(Class<T> cls, JSONObject json) throws Exception {
		// The target class needs an accessible no-argument constructor, and fields absent from the
		// JSON keep whatever value it sets.
		T obj = cls.newInstance();
		
		// Only fields declared on the class itself are considered, not inherited ones.
		Field[] fields = obj.getClass().getDeclaredFields();       
        for (Field field : fields) 
        {            
        	if(json.has(field.getName()))
        	{
	        	String jsonName = field.getName();
	            
	            // Opens private fields so setValue can write them directly instead of looking up a
	            // setter.
	            field.setAccessible(true);
	            
	            if(field.getType() == int.class)
	            {
	                setValue(field, obj, json.getInt(jsonName));
	            }
	            else if(field.getType() == String.class)
	            {
	                setValue(field, obj, json.getString(field.getName()));
	            }
	            else if(field.getType() == Double.class || field.getType() == double.class)
	            {
	            	setValue(field, obj, json.getDouble(field.getName()));
	            }
	            else if(field.getType() == Float.class || field.getType() == float.class)
	            {
	            	// There is no float getter here, so the value is read as a double and narrowed
	            	// to float.
	            	setValue(field, obj, (float) json.getDouble(field.getName()));
	            }
	            else if(field.getType() == Integer.class)
	            {
	            	setValue(field, obj, json.getInt(field.getName()));
	            }
	            else if(field.getType() == Boolean.class)
	            {
	            	setValue(field, obj, json.getBoolean(field.getName()));
	            }
	            else if(field.getType() == boolean.class)
	            {
	            	setValue(field, obj, json.getBoolean(field.getName()));
	            }
	            else if(field.getType() == Long.class)
	            {
	            	setValue(field, obj, json.getLong(jsonName));
	            }
	            else if(field.getType() == long.class)
	            {
	            	setValue(field, obj, json.getLong(jsonName));
	            }
	            else if(field.getType() == ArrayList.class)
	            {
	            	// The element class comes from the field's declared generic type, so the field
	            	// must be declared with a concrete class argument such as ArrayList<Item>, or
	            	// the cast fails.
	            	ParameterizedType fieldT = (ParameterizedType) field.getGenericType();
	            	Class<?> fieldListClass = (Class<?>) fieldT.getActualTypeArguments()[0];
	                JSONArray jarray = json.getJSONArray(field.getName());
	                // An empty array leaves the field unset rather than assigning an empty list.
	                if(jarray!=null && jarray.length()>0){
	                	ArrayList objArray = DeserializeArray(fieldListClass, jarray);
	                    setValue(field, obj, objArray);
	                }
	            }
	            else{
	            	// Any other type is treated as a nested object
	            	Object nestedObject = DeserializeObject(field.getType(),json.getJSONObject(field.getName()));
	            	setValue(field, obj, nestedObject);
	            }
        	} 
        }
        return obj;
	}
	
	private static void setValue(Field field, Object obj, Object value) throws Exception
	{
		// A field made accessible in DeserializeObject is written directly, so the setter fallback
		// runs only for fields never marked accessible.
		if(field.isAccessible())
		{
			field.set(obj, value);
		}
		else{
			// Fall back to the bean setter, e.g. "name" -> setName
			String methodSet = field.getName().charAt(0) + "";
    		methodSet = methodSet.toUpperCase() + field.getName().substring(1);
    		methodSet =  "set" + methodSet;
    		Method method = obj.getClass().getMethod(methodSet, field.getType());
    		method.invoke(obj, value);
		}
	}
	
	public static <T>ArrayList<T> DeserializeArray(Class<T> cls, JSONArray jarray) throws Exception
	{
		ArrayList<T> list = new ArrayList<T>();
		for(int i = 0; i < jarray.length(); i++)
		{
			T obj;
			// String and Integer elements are taken from the array as stored, while every other
			// class expects each element to be a JSON object.
			if(cls.getName().equalsIgnoreCase("java.lang.String") || cls.getName().equalsIgnoreCase("java.lang.Integer")){
				obj = (T) jarray.get(i);
			}
			else{
				obj = DeserializeObject(cls, jarray.getJSONObject(i));
			}
			list.add(obj);
		}
		return list;
		
	}
}
