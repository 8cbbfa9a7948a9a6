/*
 * Holds a player table from a record store in memory: parallel vectors of names, best scores and
 * current amounts that stay aligned by index, plus version, soundSetting and the selected player
 * name. The constructor loads record 1. selectPlayer sorts the table and picks or creates the
 * current player, updateScore changes one entry, and save writes everything back to record 1. The
 * record holds three ints (version, soundSetting, player count), then name, best score and amount as
 * UTF strings for each player, then the selected name. Nothing reaches the store until save is
 * called.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ScoreStore {
    // первое число в записи
    public int version;
    // наименование рекорд-стора
    public String storeName;
    // имя игрока
    public String playerName;
    // следующие вектора содержат имена игроков, 
    // их лучшие результаты и текущие суммы
    public Vector names, scores, amounts;
    // текущая сумма выбранного игрока
    public int score;
    // второе число в записи (может отсутствовать)
    public int soundSetting;
    // счетчик количества игроков
    private int count;
    // последний созданный экземпляр
    private static ScoreStore instance;

    /////////////////////////////////////////////////////////////////////////////
    //	создание экземпляра класса
    /////////////////////////////////////////////////////////////////////////////
    public static synchronized ScoreStore getInstance(
            MIDlet midlet,
            String aStoreName
            ) throws IOException, RecordStoreException {
        // Every call builds and loads a new object and puts it in instance in place of the
        // previous one.
        instance = new ScoreStore(midlet, aStoreName);
        return instance;
    }

    /////////////////////////////////////////////////////////////////////////////
    //	конструктор класса
    /////////////////////////////////////////////////////////////////////////////
    private ScoreStore(MIDlet midlet, String aStoreName) throws IOException, RecordStoreException {
        count = 0;
        playerName = "";
        soundSetting = 0;
        storeName = aStoreName;
        version = 0;
        names = new Vector();
        scores = new Vector();
        amounts = new Vector();
        // Because loading happens here, a failed read makes getInstance throw instead of returning
        // a partly filled object.
        load();
    }

    /////////////////////////////////////////////////////////////////////////////
    //	загрузка результатов из рекорд-стора
    /////////////////////////////////////////////////////////////////////////////
    private synchronized void load() throws IOException, RecordStoreException {
        DataInputStream dataInputStream = null;
        ByteArrayInputStream bais = null;
        RecordStore record = null;
        byte[] temp = null;
        int i;

        try {
            // Passing true creates the store if it does not exist yet.
            record = RecordStore.openRecordStore(storeName, true);
            if (record.getNumRecords() == 0) {
                // An empty store gets one empty record so that record 1 exists for save, which
                // opens the store without creating it and overwrites record 1.
                record.addRecord(null, 0, 0);
            } else if ((temp = record.getRecord(1)) != null) {
                bais = new ByteArrayInputStream(temp);
                dataInputStream = new DataInputStream(bais);
                version = dataInputStream.readInt();
                // A failed read here is swallowed and soundSetting stays 0.
                try {
                    soundSetting = dataInputStream.readInt();
                } catch (Exception exception) {
                }
                // The stored count drives the loop; scores and amounts are decimal text, so a
                // non-numeric entry throws NumberFormatException out of load.
                int streamLen = dataInputStream.readInt();
                count = streamLen;
                System.out.println("pl:" + count);
                for (i = 0; i < streamLen; i++) {
                    names.addElement(dataInputStream.readUTF());
                    scores.addElement(new Integer(Integer.parseInt(dataInputStream.readUTF())));
                    amounts.addElement(new Integer(Integer.parseInt(dataInputStream.readUTF())));
                }
                System.out.println("in prefs plvec:" + names.toString()
                        + " scrvec:" + scores.toString()
                        + " amtvec:" + amounts.toString()
                        );
                // The selected name comes after the table and is read last.
                playerName = dataInputStream.readUTF();
            }
        } finally {
            // Close errors are ignored; the store is closed after every load, so no handle stays
            // open between calls.
            if (dataInputStream != null) {
                try {
                    dataInputStream.close();
                } catch (Exception exception) {
                }
            }
            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception exception) {
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //	сохранение результатов в рекорд-сторе
    /////////////////////////////////////////////////////////////////////////////
    public final synchronized void save() throws IOException, RecordStoreException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        RecordStore record = null;
        byte[] temp = null;

        try {
            // Fields are written in the order load reads them; count is refreshed from
            // names.size() before it is written.
            dos.writeInt(version);
            dos.writeInt(soundSetting);
            count = names.size();
            dos.writeInt(count);
            for (int i = 0; i < count; i++) {
                if (names.elementAt(i) != null) {
                    String name = (String) names.elementAt(i);
                    String str2 = Integer.toString(((Integer) scores.elementAt(i)).intValue());
                    String str3 = Integer.toString(((Integer) amounts.elementAt(i)).intValue());
                    dos.writeUTF(name);
                    dos.writeUTF(str2);
                    dos.writeUTF(str3);
                }
            }
            dos.writeUTF(playerName);
            temp = baos.toByteArray();
            // Opening with false relies on the store and its record 1 having been made by load.
            record = RecordStore.openRecordStore(storeName, false);
            record.setRecord(1, temp, 0, temp.length);
        } finally {
            try {
                dos.close();
            } catch (Exception exception) {
            }
            if (record != null) {
                try {
                    record.closeRecordStore();
                } catch (Exception exception) {
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //	обновление текущей суммы и лучшего результата игрока
    /////////////////////////////////////////////////////////////////////////////
    public final synchronized void updateScore(String str, int Amount) {
        // Only the first entry equal to str changes: its amount is always replaced and its best
        // raised when exceeded. With best 5000, Amount 7200 makes both 7200, and a later 3000
        // leaves the best at 7200; an unknown name changes nothing.
        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (names.elementAt(i).equals(str)) {
                amounts.setElementAt(new Integer(Amount), i);
                if (Amount > ((Integer) scores.elementAt(i)).intValue()) {
                    scores.setElementAt(new Integer(Amount), i);
                }
                return;
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //	сортировка имен по результатам и выбор текущего игрока
    /////////////////////////////////////////////////////////////////////////////
    public final synchronized void selectPlayer(String str) {
        playerName = str;
        int nc = names.size(); //кол-во имен
        // Exchange sort into descending best-score order that swaps score, amount and name
        // together so each index still describes one player, e.g. [3000, 8000, 5000] becomes
        // [8000, 3000, 5000] and then [8000, 5000, 3000].
        for (int i = 0; i < nc - 1; i++) {
            for (int j = i + 1; j < nc; j++) {
                int a = ((Integer) scores.elementAt(i)).intValue();
                int b = ((Integer) scores.elementAt(j)).intValue();
                if (b > a) {
                    scores.setElementAt(new Integer(b), i);
                    scores.setElementAt(new Integer(a), j);
                    a = ((Integer) amounts.elementAt(i)).intValue();
                    b = ((Integer) amounts.elementAt(j)).intValue();
                    amounts.setElementAt(new Integer(b), i);
                    amounts.setElementAt(new Integer(a), j);
                    String sa = (String) names.elementAt(i);
                    String sb = (String) names.elementAt(j);
                    names.setElementAt(sb, i);
                    names.setElementAt(sa, j);
                }
            }
        }
        count = nc;
        boolean newPlayer = true;
        // A known player's score is set to the stored current amount, not the best.
        for (int k = 0; k < count; k++) {
            String out = (String) names.elementAt(k);
            if (out.equals(str)) {
                score = ((Integer) amounts.elementAt(k)).intValue();
                newPlayer = false;
                break;
            }
        }
        // New names start with 5000 as both amount and best and are added after the sort, so they
        // stay last until the next call.
        if (newPlayer) {
            names.addElement(str);
            amounts.addElement(new Integer(5000));
            scores.addElement(new Integer(5000));
            count++;
            score = 5000;
        }
    }
}
