/*
 * Creates Sound objects from asset file names; the group variant takes exactly four files.
 */
package app.engine;

public interface SoundLoader {
    public Sound loadSound(String filename);
    public Sound loadSoundGroup(String filename, String filename2, String filename3, String filename4);
    public Sound loadLoopingSound(String filename);
}
