// Stand-in for the host framework, not the real host: see README.md.
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The module's texts, read from the module.lexicon properties file on the class path. */
public final class Lexicon
{
  public static Lexicon make(Class<?> cls)
  {
    Lexicon lex = new Lexicon();
    try (InputStream in = cls.getResourceAsStream("/module.lexicon"))
    {
      if (in != null) lex.texts.load(in);
    }
    catch (IOException e)
    {
      throw new java.io.UncheckedIOException(e);
    }
    return lex;
  }

  /** The text of the key, or the key itself when the lexicon has none. */
  public String getText(String key) { return texts.getProperty(key, key); }

  private final Properties texts = new Properties();
}
