/*
 * Serializes and deserializes T through the serializer a and deserializer b given to the
 * constructor, and uses a delegate adapter for whichever direction has none. The delegate comes
 * from c.a(e, d) on first need and is cached in g, so an instance holding both parts never looks
 * it up. The nested class b is a w whose a method builds an l for each type token it matches and
 * passes itself as the skipPast argument.
 */
package com.google.gson.b.a;

import com.google.gson.f;
import com.google.gson.j;
import com.google.gson.k;
import com.google.gson.r;
import com.google.gson.s;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.v;
import com.google.gson.w;

import java.io.IOException;

public final class l<T> extends v<T> {

    /**
     * Cached fallback adapter; it stays null until b() first runs, which happens only when a or b
     * is null.
     */
    private v<T> g;

    private final a f = new a();

    private final s<T> a;

    private final k<T> b;

    private final f c;

    private final com.google.gson.c.a<T> d;

    private final w e;

    public l(s<T> serializer, k<T> deserializer, f gson, com.google.gson.c.a<T> typeToken, w skipPast)
    {
        a = serializer;
        b = deserializer;
        c = gson;
        d = typeToken;
        e = skipPast;
    }

    public T b(JsonReader jsonreader)
        throws IOException
    {
        if(b == null)
            return b().b(jsonreader);
        // The whole value is read into a tree before the deserializer sees it; when j() is true on
        // that tree, null is returned and b is not called.
        com.google.gson.l jsonElement = com.google.gson.b.j.a(jsonreader);
        if(jsonElement.j())
            return null;
        else
            return b.b(jsonElement, d.b(), f);
    }

    public void a(JsonWriter jsonwriter, T t)
        throws IOException
    {
        if(a == null)
        {
            b().a(jsonwriter, t);
            return;
        }
        // A null value is written as JSON null directly, so the serializer never receives null.
        if(t == null)
        {
            jsonwriter.nullValue();
            return;
        } else
        {
            com.google.gson.b.j.a(a.a(t, d.b(), f), jsonwriter);
            return;
        }
    }

    private v<T> b()
    {
        v delegate = g;
        if(delegate != null)
        {
            return delegate;
        } else
        {
            // The lookup passes the skipPast factory e with the type token d, and the result is
            // stored so later calls skip it.
            delegate = c.a(e, d);
            g = delegate;
            return delegate;
        }
    }

    /**
     * With matchRawType false and no hierarchy class, the factory built here matches by the
     * exact-token test only.
     */
    public static w a(com.google.gson.c.a<?> typeToken, Object obj)
    {
        return new b(obj, typeToken, false, null);
    }

    private final class a
        implements j, r {
    }

	private static final class b
			implements w {

		@Override
		public <T> v<T> a(f gson, com.google.gson.c.a<T> typeToken)
		{
			boolean matches;
			// With an exact token set, a match needs equality or, when b is true, this.a.b()
			// identical to typeToken.a(); without one, the hierarchy class c must be assignable
			// from typeToken.a().
			if (this.a != null) {
				matches = (this.a.equals(typeToken)) || ((this.b) && (this.a.b() == typeToken.a()));
			} else {
				matches = this.c.isAssignableFrom(typeToken.a());
			}
			if (matches) {
				return new l(this.d, this.e, gson, typeToken, this);
			}
			return null;
		}

		private final com.google.gson.c.a<?> a;
		private final boolean b;
		private final Class<?> c;
		private final s<?> d;
		private final k<?> e;

		b(Object typeAdapter, com.google.gson.c.a<?> exactType, boolean matchRawType, Class<?> hierarchyType) {
			// typeAdapter may implement s, k or both, and each field keeps it only if it
			// implements that type; whether at least one is set is passed to
			// com.google.gson.b.a_2.a.
			this.d = ((s) (typeAdapter instanceof s ? (s) typeAdapter : null));
			this.e = ((k) (typeAdapter instanceof k ? (k) typeAdapter : null));
			com.google.gson.b.a_2.a((this.d != null) || (this.e != null));
			this.a = exactType;
			this.b = matchRawType;
			this.c = hierarchyType;
		}
	}
}
