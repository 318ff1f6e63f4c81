// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which is not served: a network that never has an ad.
// One "not interested" reason; it may hold second-level options.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

public class FilterWord {
    private final String name;
    private final List<FilterWord> options;

    public FilterWord(String name, FilterWord... options) {
        this.name = name;
        this.options = Arrays.asList(options);
    }

    public String getName() {
        return name;
    }

    public List<FilterWord> getOptions() {
        return options;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }
}
