package app.api;

import com.google.gson.Gson;

import i.a.a.a.g_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import k.c0;
import k.y;

import m.c;
import m.d0;
import m.e_2;
import m.h0;
import m.i_2;
import m.l_2;
import m.m_2;
import m.z;

/**
 * Holds one shared h0, kept in the public static field.
 */
public final class ApiClient {

    public static h0 retrofit = null;

    // Built once on the first call and reused afterwards.
    public static h0 getRetrofit() {
        if (retrofit == null) {
            d0 platform = d0.b;
            List converterFactories = new ArrayList<>();
            List callAdapterFactories = new ArrayList<>();
            Objects.requireNonNull("https://api.example/game/a/", "baseUrl == null");
            y.a urlBuilder = new y.a();
            urlBuilder.d(null, "https://api.example/game/a/");
            y baseUrl = urlBuilder.a();
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            List<String> pathSegments = baseUrl.f;
            // The base URL path must end in a slash. Such a URL has an empty last path segment.
            // Without the slash this throws before anything is built.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            final Gson gson = new Gson();
            converterFactories.add((l_2.a) Objects.requireNonNull(new m.m0.a.a(gson), "factory == null"));
            g_2 scheduler = i.a.a.e.a.a_3;
            if (scheduler == null) {
                throw new NullPointerException("scheduler == null");
            }
            callAdapterFactories.add((e_2.a) Objects.requireNonNull(new h.a.a.a.g_2(scheduler, false), "factory == null"));
            c0 client = new c0();
            Executor executor = platform.a();
            // Adapter factory order is the configured factory first, then i_2.a (only when
            // platform.a is set), then defaultFactory.
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            m_2 defaultFactory = new m_2(executor);
            adapterFactories.addAll(platform.a ? Arrays.asList(new e_2.a[]{i_2.a, defaultFactory}) : Collections.singletonList(defaultFactory));
            // Capacity matches the final size. With one factory and platform.a set, that is c, the
            // factory and z.a, giving 3.
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            converters.add(new c());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(z.a) : Collections.emptyList());
            // The lists are wrapped as unmodifiable, so later changes to these local lists cannot
            // reach h0.
            retrofit = new h0(client, baseUrl, Collections.unmodifiableList(converters), Collections.unmodifiableList(adapterFactories), executor,
                    false);
        }

        return retrofit;
    }

}
