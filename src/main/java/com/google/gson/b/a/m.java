/*
 * Wraps a delegate adapter b for declared type c. Reading always goes to the delegate. Writing may
 * switch to an adapter for the value's runtime class, got from a_3, but keeps the delegate when
 * the new one is an i.a and the delegate is not.
 */
package com.google.gson.b.a;

import com.google.gson.c.a;
import com.google.gson.f;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.v;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class m<T extends Object> extends v<T>
{

    private final f a_3;

    private final v<T> b;

    private final Type c;

    m(f gson, v<T> delegate, Type type)
    {
        a_3 = gson;
        b = delegate;
        c = type;
    }

    public T b(JsonReader jsonreader)
        throws IOException
    {
        return b.b(jsonreader);
    }

    public void a(JsonWriter jsonwriter, T t)
        throws IOException
    {
        Object adapter = b;
        Type type = a(c, t);
        if(type != c)
        {
            adapter = a_3.a(a.a(type));
            if((adapter instanceof i.a) && !(b instanceof i.a))
                adapter = b;
        }
        ((v) (adapter)).a(jsonwriter, t);
    }

    private Type a(Type type, Object obj)
    {
        // A non-null value replaces any Class or type variable with its runtime class: declared
        // Object with an Integer value gives Integer.class, while declared Integer with an Integer
        // value gives the same Class object, so the caller skips the lookup.
        if(obj != null && (type == Object.class || (type instanceof TypeVariable) || (type instanceof Class)))
            type = obj.getClass();
        return type;
    }
}
