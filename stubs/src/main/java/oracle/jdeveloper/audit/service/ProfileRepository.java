// Stand-in for the host's ProfileRepository: the profiles by name: "code-assist-rules" (the default, optional rules off) and "all-rules".
package oracle.jdeveloper.audit.service;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.jdeveloper.audit.analyzer.Rule;
import oracle.jdevimpl.audit.core.TextRules;

public class ProfileRepository {
  private static final ProfileRepository REPOSITORY = new ProfileRepository();

  private final Map<String, Profile> profiles = new ConcurrentHashMap<String, Profile>();

  private ProfileRepository() {
    List<String> all = new ArrayList<String>();
    List<String> defaults = new ArrayList<String>();
    for (Rule rule : TextRules.rules()) {
      all.add(rule.id());
      if (!TextRules.isOptional(rule)) {
        defaults.add(rule.id());
      }
    }
    profiles.put("code-assist-rules", new Profile("code-assist-rules", defaults));
    profiles.put("all-rules", new Profile("all-rules", all));
  }

  public static ProfileRepository getRepository() {
    return REPOSITORY;
  }

  /** The named profile, else the fallback one. */
  public Profile getProfile(String name, String fallbackName) {
    Profile profile = name != null ? profiles.get(name) : null;
    return profile != null ? profile : profiles.get(fallbackName);
  }
}
