/*
 * Keeps up to eight high-score entries in parallel arrays indexed by rank minus one, sorted by
 * score from high to low. The whole object is saved by Java serialization. initRangliste loads the
 * object from a file, or starts an empty list if loading fails. addEintrag works out the rank,
 * keeps at most one entry per name (compared without regard to case), shifts the other entries and
 * saves to disk. Callers read entries through 1-based getters.
 */
package drademex.ch.simmy;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;


class Rangliste implements Serializable {

    private static final long serialVersionUID = -6872407123203799301L;
    public static final int MAX_ANZ_EINTR = 8;
    /**
     * Marker rank that means the entry is not added; it is higher than any real rank.
     */
    private static final int NICHT_RELEVANT = 99;

    private int anzEintraege;
    private int pktzahl[] = new int[MAX_ANZ_EINTR];
    private int sta[] = new int[MAX_ANZ_EINTR];
    private int ste[] = new int[MAX_ANZ_EINTR];
    private String name[] = new String[MAX_ANZ_EINTR];

    /**
     * This field is serialized too, so a loaded list writes back to the path stored in it.
     */
    private String serFileName;

    private Rangliste(String serFile) {
        anzEintraege = 0;
        serFileName = serFile;
    }

    public static Rangliste initRangliste(String serFile) {
        Rangliste s;

        // Any failure, including a missing file or a stream of another class, yields a fresh empty
        // list.
        try (FileInputStream fis = new FileInputStream(serFile)) {
            ObjectInputStream eingabe = new ObjectInputStream(fis);
            s = (Rangliste) eingabe.readObject();
        } catch (FileNotFoundException e) {
            s = new Rangliste(serFile);
        } catch (IOException e) {
            s = new Rangliste(serFile);
        } catch (Exception e) {
            s = new Rangliste(serFile);
        }
        return (s);

    }

    public int getAnzEintraege() {
        return (anzEintraege);
    }

    public String getName(int rang) {
        return name[rang - 1];
    }

    public String getPunktzahl(int rang) {
        // Only one separator goes before the last three digits: 12345 becomes "12'345", and
        // 1234567 becomes "1234'567".
        StringBuffer p = new StringBuffer(Integer.toString(pktzahl[rang - 1]));
        if (p.length() > 3) {
            p.insert(p.length() - 3, '\'');
        }    
        return p.toString();
    }

    public String getStufe(int rang) {
        // Gives "(3)" when the start and end level match, or "(3-7)" otherwise.
        StringBuffer s = new StringBuffer("(");
        s.append(Integer.toString(sta[rang - 1]));
        if (sta[rang - 1] != ste[rang - 1]) {
            s.append('-');
            s.append(Integer.toString(ste[rang - 1]));
        }
        s.append(')');
        return s.toString();
    }

    /**
     * Returns the lowest listed score, even when the list is not full; an empty list gives 0.
     */
    public int getMinimumPunkte() {
        if (anzEintraege > 0)
            return (pktzahl[anzEintraege - 1]);
        else
            return (0);
    }

    public void addEintrag(int punkte, int anfangStufe, int endStufe, String spielerName) {
        // getPosNameVorhanden returns -1 when the name is absent, so bishRang is 0 for a new
        // player and the 1-based rank otherwise.
        int bishRang = getPosNameVorhanden(spielerName) + 1;
        int rang = bestimmeRang(punkte);

        if (bishRang > 0) {
            // A known player whose new rank is worse keeps the old entry. Because ties rank below
            // equal scores, matching the old score also gives a worse rank. For example, 500 at
            // rank 2 with scores [700, 500] gives rank 3, so the new score is ignored.
            if (rang > bishRang) {

                rang = NICHT_RELEVANT;
            }
        }

        if (rang != NICHT_RELEVANT)
        {
            if (bishRang <= 0) {

                // For a new name, entries from rang onward move down one slot. When the list is
                // full, i = 8 is skipped and the old rank-8 entry is dropped. For example, a full
                // list with rang 3 copies slots 6 down to 2 into 7 down to 3.
                for (int i = anzEintraege; i >= rang; i--) {
                    if (i < MAX_ANZ_EINTR) {
                        name[i] = name[i - 1];
                        sta[i] = sta[i - 1];
                        ste[i] = ste[i - 1];
                        pktzahl[i] = pktzahl[i - 1];
                    }
                }

                if (anzEintraege < MAX_ANZ_EINTR) {
                    anzEintraege++;
                }

            } else

            if (bishRang != rang) {
                // For a known player who moves up, the entries between the new and old rank each
                // move down one slot and cover the old slot, so the count does not change. For
                // example, bishRang 5 and rang 2 copy slots 3, 2, 1 into 4, 3, 2.
                for (int i = bishRang; i > rang; i--) {
                    name[i - 1] = name[i - 2];
                    sta[i - 1] = sta[i - 2];
                    ste[i - 1] = ste[i - 2];
                    pktzahl[i - 1] = pktzahl[i - 2];
                }

            }

            setEintrag(rang, spielerName, anfangStufe, endStufe, punkte);
            doSerialize();
        }

    }

    private void setEintrag(int rang, String n, int sa, int se, int punkte) {
        int pos = rang - 1;
        name[pos] = n;
        pktzahl[pos] = punkte;
        sta[pos] = sa;
        ste[pos] = se;
    }

    private int bestimmeRang(int punkte) {
        // A score of 0 or less never gets a rank.
        int rang = NICHT_RELEVANT;

        if (punkte > 0) {
            rang = 1;
            // Entries with a score greater than or equal to the new one stay ahead. If all eight
            // entries of a full list stay ahead, rang becomes 9 and is turned into the marker.
            while (rang <= anzEintraege && pktzahl[rang - 1] >= punkte) {
                rang++;
            }

            if (rang > MAX_ANZ_EINTR) {
                rang = NICHT_RELEVANT;
            }
        }

        return rang;

    }

    private int getPosNameVorhanden(String n) {
        int pos = -1;
        for (int i = 0; i < anzEintraege; i++) {
            // The loop does not break, so with duplicates the last matching index wins.
            if (n.equalsIgnoreCase(name[i]))
                pos = i;
        }
        return (pos);
    }

    public void reset() {
        // Only the count is cleared; the old array contents stay, but callers read only up to
        // getAnzEintraege.
        anzEintraege = 0;
        doSerialize();
    }

    /**
     * Write errors are caught and ignored, so the in-memory list stays current even when the file
     * is not updated.
     */
    private void doSerialize() {
        try {
            FileOutputStream fos = new FileOutputStream(serFileName);
            ObjectOutputStream ausgabe = new ObjectOutputStream(fos);
            ausgabe.writeObject(this);
            ausgabe.close();
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }

}
