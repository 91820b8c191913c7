[playlist]
NumberOfEntries=1
File1=http://localhost:8022/static/tone.wav
Title1=Application22 radio
