/*
 * Buffers 16-bit PCM samples pushed in by writeBytePcm and hands them to the speech SDK through
 * its PcmAudioDataSource read callback. The writer appends at the tail of one concurrent deque and
 * read takes from the head, so the two can run on different threads. read returns either a full
 * block of the requested length or 0, never a partial block.
 */
package com.melrivel.calllib.speech.data;

import android.os.SystemClock;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.audio.exception.AudioRecognizerException;

import java.util.concurrent.ConcurrentLinkedDeque;

public class AudioDataSource implements PcmAudioDataSource {


    /**
     * Static, so only the first read in the whole process sleeps one second, whichever instance
     * makes that call.
     */
    private static boolean first = false;
    private ConcurrentLinkedDeque<Short> shortList = new ConcurrentLinkedDeque<>();

    @Override
    public void start() throws AudioRecognizerException {
        
    }

    @Override
    public int read(short[] audio_data, int audio_data_length) {
        short[] audio_data_temp = new short[audio_data_length];
        try {
            if(!first) {
                first = true;
                SystemClock.sleep(1000);
            }
            // At most one 300 ms wait per call; the loop below then works with whatever is
            // buffered by then.
            if(getDataList().size()<audio_data_length){
                SystemClock.sleep(300);
            }
            ConcurrentLinkedDeque<Short> linkedList = getDataList();
            for (int i = 0; i < audio_data_length; ++i) {
                // An empty deque makes poll return null, so read returns 0 after a single 300 ms wait.
                // Samples already taken earlier in the call are put back at the head in order.
                Short sample = linkedList.poll();
                if (sample == null) {
                    for (int j = i - 1; j >= 0; --j) {
                        linkedList.offerFirst(audio_data_temp[j]);
                    }
                    return 0;
                }
                audio_data_temp[i] = sample;
            }
            // The caller's array is written only after a full block is taken, so it stays
            // untouched whenever 0 is returned.
            System.arraycopy(audio_data_temp, 0, audio_data, 0, audio_data_length);
            return audio_data_length;
        } catch (Exception e) {
            // 数据不足或读取失败时返回0
        }
        return 0;
    }

    @Override
    public boolean isSetSaveAudioRecordFiles() {
        return false;
    }


    @Override
    public void saveWaveFileCallBack(String waveFileName) {
    }

    @Override
    public void savePcmFileCallBack(String pcmFileName) {
    }



    @Override
    public int maxLengthOnceRead() {
        return 640;
    }

    @Override
    public void stop() {

    }

    /**
     * Appends every sample in order at the tail; an empty array adds nothing.
     */
    public void writeBytePcm(short[] bytes){
        for(short i : bytes){
            shortList.add(i);
        }
    }
    private ConcurrentLinkedDeque<Short> getDataList(){
        return shortList;
    }

}
