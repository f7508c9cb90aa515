package livetv;

import com.models.live.datas.Chal;

import java.util.List;

import observable.ObservableTask.TaskEmitter;
import reactive.Emitter;
import reactive.ValueConsumer;

public final class ChannelNumberFinder implements ValueConsumer<Integer> {
    public final String number;
    public final List channels;

    @Override
    public void subscribe(Emitter<Integer> emitter) {
        boolean found = false;
        try {
            if (Integer.parseInt(number) < 0 || Integer.parseInt(number) > 9999) {
                Throwable error = new Throwable("invalid chal number...");
                ((TaskEmitter<Integer>)emitter).onError(error);
                return;
            }else {

                for (int i = 0; i < channels.size(); ++i) {
                    if (((Chal) channels.get(i)).getNumber().equals(number)) {
                        Integer position = i;
                        ((TaskEmitter<Integer>) emitter).onNext(position);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Throwable error = new Throwable("invalid chal number...");
                    ((TaskEmitter<Integer>) emitter).onError(error);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Throwable error = new Throwable("chalNumber err...");
            ((TaskEmitter<Integer>) emitter).onError(error);
        }
        ((TaskEmitter)emitter).onComplete();
    }

    public ChannelNumberFinder(String number, List channels) {
        this.number = number;
        this.channels = channels;
    }
}
